/*
 * Builds the navigation directions that open the work order item details screen for one
 * OriginalServiceAdapterItem. The arguments getter builds a new Bundle on every read and stores
 * the item under a key returned by DSADF.dsadg. It picks Parcelable or Serializable storage from
 * the item's declared class.
 */
package app.nav.servicestatus

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class ServiceStatusItemDirections {

    companion object Factory {
        fun create(item: OriginalServiceAdapterItem): NavDirections = OpenServiceStatusWorkOderItemDetailsFragment(item)
    }

    data class OpenServiceStatusWorkOderItemDetailsFragment(val service: OriginalServiceAdapterItem): NavDirections {
        override val actionId = R.id.openServiceStatusWorkOderItemDetailsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable takes priority when both interfaces are implemented. If neither is
            // implemented, reading arguments throws UnsupportedOperationException, while create
            // itself still succeeds.
            if (Parcelable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
                result.putParcelable(DSADF.dsadg("", ""), this.service as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
                result.putSerializable(DSADF.dsadg("", ""), this.service as Serializable)
            } else {
                throw UnsupportedOperationException(OriginalServiceAdapterItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
