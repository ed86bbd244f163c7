/*
 * Builds the navigation action that opens the add-new-vehicle container screen, passing the VIN
 * lookup response and two flow flags. Callers use the companion factory, and the navigation
 * library reads actionId and arguments from the returned data class.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class NewVehicleContainerNavDirections {
    companion object Factory {
        /**
         * Both flags default to false, so passing only the response gives isFromScan = false and
         * isAddNewFlow = false.
         */
        fun openAddNewVehicleContainer(response: VehicleDetailsFromVinResponse, isFromScan: Boolean = false, isAddNewFlow: Boolean = false): NavDirections = OpenAddNewVehicleContainerDirections(response, isFromScan, isAddNewFlow)
    }

    data class OpenAddNewVehicleContainerDirections(val vehicleDetails: VehicleDetailsFromVinResponse, val isFromScan: Boolean = false, val isAddNewFlow: Boolean = false) : NavDirections {
        override val actionId= R.id.openAddNewVehicleContainerFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared response class, not the instance, and tries
                // Parcelable first, so a class that implements both interfaces is stored as
                // Parcelable. If it implements neither, the exception is thrown when arguments is
                // read, not when the object is built.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    result.putParcelable(DSADF.dsadg("",""), vehicleDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)
                ) {
                    result.putSerializable(DSADF.dsadg("",""), vehicleDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                    )
                }
                // The flags go under keys from DSADF.dsadg, and the receiving screen must read
                // them with the same keys.
                result.putBoolean(DSADF.dsadg("",""), isFromScan)
                result.putBoolean(DSADF.dsadg("",""), isAddNewFlow)
                return result
            }

        override fun toString(): String =
            "OpenAddNewVehicleContainerFragment(vehicleDetails=" + vehicleDetails + ", isFromScan=" + isFromScan + "" + isAddNewFlow + ")"
    }
}
