/*
 * Builds the navigation actions that lead from this flow to the pager, phone-selection,
 * system-selection and help destinations. Companion factory methods wrap their arguments in data
 * classes that implement NavDirections. Navigation reads actionId to pick the destination and
 * arguments to get the Bundle for it. Each arguments getter builds a new Bundle on every read and
 * stores each model object with putParcelable or putSerializable, depending on which interface its
 * class implements.
 */
package app.telvibex.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * The private constructor means this class cannot be created; it only groups the nested direction
 * types and the companion factories.
 */
class BPFragmentDirections private constructor() {
    /**
     * As a data class, two instances holding equal arguments compare equal and share a hash code.
     */
    data class OpenBPPagerFragment(
        val guideInstruction: BPGetQuickPairingGuideResponse,
        val typeData: BPTypeData
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.openBPPagerFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // The test checks the declared class, not the runtime object. Parcelable is tested
            // first, so a class that implements both interfaces is stored with putParcelable. Once
            // a test passes, the cast below cannot fail.
            if (Parcelable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
                result.putParcelable(DSADF.dsadg("",""), this.guideInstruction as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
                result.putSerializable(DSADF.dsadg("",""), this.guideInstruction as Serializable)
            } else {
                // Thrown only when arguments is read, which is at navigation time, not when the
                // direction is constructed.
                throw UnsupportedOperationException(BPGetQuickPairingGuideResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The second argument is tested on its own, so the two arguments may end up stored in
            // different ways.
            if (Parcelable::class.java.isAssignableFrom(BPTypeData::class.java)) {
                result.putParcelable(DSADF.dsadg("",""), this.typeData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BPTypeData::class.java)) {
                result.putSerializable(DSADF.dsadg("",""), this.typeData as Serializable)
            } else {
                throw UnsupportedOperationException(BPTypeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    /**
     * editPhone defaults to false when it is not given.
     */
    data class OpenEditBPSelectPhoneFragment(
        val devicesResponse: BPDevicesResponse,
        val editPhone: Boolean = false
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.openEditBPSelectPhoneFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
                result.putParcelable(DSADF.dsadg("",""), this.devicesResponse as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
                result.putSerializable(DSADF.dsadg("",""), this.devicesResponse as Serializable)
            } else {
                throw UnsupportedOperationException(BPDevicesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The flag is always written, so its key is present in the Bundle even when the value
            // is false.
            result.putBoolean(DSADF.dsadg("",""), this.editPhone)
            return result
        }
    }

    /**
     * Follows the same pattern as the phone direction, holding a systems response and an edit
     * flag.
     */
    data class OpenEditBPSelectSystemFragment(
        val systemsResponse: BPSystemsResponse,
        val editSystem: Boolean = false
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.openEditBPSelectSystemFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
                result.putParcelable(DSADF.dsadg("",""), this.systemsResponse as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
                result.putSerializable(DSADF.dsadg("",""), this.systemsResponse as Serializable)
            } else {
                throw UnsupportedOperationException(BPSystemsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The flag is always written, so its key is present even when the value is false.
            result.putBoolean(DSADF.dsadg("",""), this.editSystem)
            return result
        }
    }

    /**
     * The factories are declared to return NavDirections, so callers depend only on actionId and
     * arguments, not on the concrete class.
     */
    companion object {
        fun actionToEditBPSelectSystem(
            systemsResponse: BPSystemsResponse,
            editSystem: Boolean = false
        ): NavDirections {
            return OpenEditBPSelectSystemFragment(systemsResponse, editSystem)
        }

        fun actionToEditBPSelectPhone(
            devicesResponse: BPDevicesResponse,
            editPhone: Boolean = false
        ): NavDirections {
            return OpenEditBPSelectPhoneFragment(devicesResponse, editPhone)
        }

        fun actionToBPPager(
            guideInstruction: BPGetQuickPairingGuideResponse,
            typeData: BPTypeData
        ): NavDirections {
            return OpenBPPagerFragment(guideInstruction, typeData)
        }

        /**
         * Help takes no arguments, so ActionOnlyNavDirections carries just the action id and an
         * empty Bundle.
         */
        fun actionToHelp(): NavDirections {
            return ActionOnlyNavDirections(R.id.openHelpFragment)
        }
    }
}
