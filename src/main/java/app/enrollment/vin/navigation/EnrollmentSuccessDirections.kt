/*
 * Wraps a VehicleResponse into the navigation action that opens the enrollment success screen.
 * Both create and actionSuccess return the same OpenEnrollmentSuccessFragment, and its arguments
 * getter decides how the vehicle is stored in the Bundle.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class EnrollmentSuccessDirections {
    companion object Factory {
        fun create(
            vehicleDetails: VehicleResponse
        ): NavDirections {
            return OpenEnrollmentSuccessFragment(vehicleDetails)
        }

        /** [create], as the Topolino result screen names the way to the success screen. */
        fun actionSuccess(vehicleDetails: VehicleResponse): NavDirections = create(vehicleDetails)
    }

    @Suppress("UNUSED_PARAMETER")
    data class OpenEnrollmentSuccessFragment(
        val vehicleDetails: VehicleResponse
    ) : NavDirections {

        @get:Override
        override val actionId: Int get() {
            return R.id.openEnrollmentSuccessFragment
        }

        @get:Override
        override val arguments: Bundle get() {
            return Bundle().apply {
                // The check is made on the declared class VehicleResponse, not on the runtime
                // object, so the branch is fixed for a build. Parcelable is tried before
                // Serializable, so a class that implements both is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
                    putParcelable(DSADF.dsadg("", ""), vehicleDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
                    putSerializable(DSADF.dsadg("", ""), vehicleDetails as Serializable)
                } else {
                    // This is reached only if VehicleResponse implements neither interface, and
                    // the exception is thrown when arguments is read, not when the directions are
                    // created.
                    throw UnsupportedOperationException(VehicleResponse::class.java.name + " must implement Parcelable " +
                            "or Serializable or must be an Enum.")
                }
            }
        }
    }
}
