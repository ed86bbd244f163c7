/*
 * Builds navigation directions for the service status flow around an MpiService. Two factories
 * return fixed action-only directions. The create and success factories return data classes whose
 * arguments getter builds a fresh Bundle on each read. That Bundle stores the service or the
 * rejection flag under a key obtained from DSADF.dsadg.
 */
package app.nav.servicestatus

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class MpiServiceDirections {

    companion object Factory {
        fun create(service: MpiService): NavDirections = OpenAdditionalDetailsScreen(service)
        fun termsAndConditions(): NavDirections = ActionOnlyNavDirections(R.id.openServiceStatusDealershipTermsAndConditionFragment)
        /**
         * Because areAllRejected defaults to false, calling success() with no argument puts false
         * into the Bundle.
         */
        fun success(areAllRejected: Boolean = false): NavDirections = OpenSuccessFragment(areAllRejected)
        fun editDialog(): NavDirections = ActionOnlyNavDirections(R.id.openEditDialog)
    }

    data class OpenAdditionalDetailsScreen(val mpiService: MpiService): NavDirections {
        override val actionId = R.id.openAdditionalDetailsScreen

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked first, so a class implementing both interfaces is stored as
            // Parcelable. If MpiService implements neither, the exception is thrown only when
            // arguments is read, not when create builds the directions.
            if (Parcelable::class.java.isAssignableFrom(MpiService::class.java)) {
                result.putParcelable(DSADF.dsadg("", ""), this.mpiService as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MpiService::class.java)) {
                result.putSerializable(DSADF.dsadg("", ""), this.mpiService as Serializable)
            } else {
                throw UnsupportedOperationException(MpiService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    data class OpenSuccessFragment(val areAllRejected: Boolean = false): NavDirections {
        override val actionId = R.id.openSuccessFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean(DSADF.dsadg("", ""), this.areAllRejected)
            return result
        }
    }
}
