/*
 * Builds the navigation action that opens the tax ID input screen, packing the vehicle details and
 * a prompt flag into a Bundle. The companion factory only wraps its two arguments in the data
 * class, and the bundle is built again on each read of arguments.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class OpenTaxIdInputDirections private constructor() {
    data class OpenTaxIdInputFragmentAction(
        val vehicleDetails: VehicleDetailsFromVinResponse,
        val showPrompt: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.openTaxIdInputFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle method is chosen by the declared class, and Parcelable is checked
                // before Serializable, so a class that implements both is stored as a Parcelable,
                // while one that implements neither makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), this.vehicleDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), this.vehicleDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The flag is written after the vehicle details and is true when the factory is
                // called without it.
                result.putBoolean(DSADF.dsadg("", ""), this.showPrompt)
                return result
            }

        override fun toString(): String =
            "OpenTaxIdInputFragment(vehicleDetails=" + vehicleDetails + "" + showPrompt + ")"
    }

    companion object {
        fun openTaxIdInput(vehicleDetails: VehicleDetailsFromVinResponse, showPrompt: Boolean = true): NavDirections = OpenTaxIdInputDirections.OpenTaxIdInputFragmentAction(vehicleDetails, showPrompt)
    }
}
