/*
 * Builds the navigation actions used after a VIN lookup. One opens the add-new-vehicle container
 * with the looked-up details and two source flags; the other opens the vehicle-not-found screen
 * with the VIN. Factory.create and createNotFound only construct the matching data class, and the
 * Navigation component then reads actionId and arguments from it.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VehicleNavDirections {
    companion object Factory {
        /**
         * Both flags default to false, so a caller that sets neither passes false for scan and for
         * manual entry.
         */
        fun create(
            vehicleDetails: VehicleDetailsFromVinResponse,
            isFromScan: Boolean = false,
            isFromManualEntry: Boolean = false
        ): NavDirections {
            return OpenAddNewVehicleContainerFragment(vehicleDetails, isFromScan, isFromManualEntry)
        }

        /**
         * Carries only the VIN, so the not-found screen gets no vehicle details.
         */
        fun createNotFound(vin: String): NavDirections {
            return OpenVehicleNotFoundFragment(vin)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    data class OpenAddNewVehicleContainerFragment(
        val vehicleDetails: VehicleDetailsFromVinResponse, val isFromScan: Boolean = false,
        val isFromManualEntry: Boolean = false
    ) : NavDirections {
        @get:Override
        override val actionId: Int get() {
            return R.id.openAddNewVehicleContainerFragment
        }

        @get:Override
        override val arguments: Bundle get() {
            return Bundle().apply {
                // The declared class is checked, and Parcelable is tried before Serializable. If
                // the class implements neither, reading arguments throws before either flag is
                // added.
                when {
                    Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ->
                        putParcelable(DSADF.dsadg("", ""), vehicleDetails as Parcelable)
                    Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ->
                        putSerializable(DSADF.dsadg("", ""), vehicleDetails as Serializable)
                    else -> throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable " +
                            "or Serializable or must be an Enum.")
                }
                putBoolean(DSADF.dsadg("", ""), isFromScan)
                putBoolean(DSADF.dsadg("", ""), isFromManualEntry)
            }
        }

        /**
         * Replaces the generated data-class toString for this type only, building the text from
         * vehicleDetails.toString() and the two flag values.
         */
        override fun toString(): String {
            return "OpenAddNewVehicleContainerFragment(vehicleDetails=" + vehicleDetails + ", isFromScan=" + isFromScan + "" +
                    isFromManualEntry + ")"
        }
    }

    @Suppress("UNUSED_PARAMETER")
    data class OpenVehicleNotFoundFragment(
        val vin: String
    ) : NavDirections {
        @get:Override
        override val actionId: Int get() {
            return R.id.openVehicleNotFoundFragment
        }

        @get:Override
        override val arguments: Bundle get() {
            // A new Bundle is built on each read, holding a single string entry whose key comes
            // from a DSADF.dsadg call.
            return Bundle().apply {
                putString(DSADF.dsadg("", ""), vin)
            }
        }
    }
}
