package app.enrollment.navigation

import androidx.navigation.NavDirections
import app.enrollment.vin.navigation.VehicleNavDirections
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

/** Where the enrollment screens go once a vehicle is accepted: its details in the add-vehicle screens. */
object EnrollmentNavigation {
    fun vehicleDetailsDirections(vehicleDetails: VehicleDetailsFromVinResponse): NavDirections =
        VehicleNavDirections.create(vehicleDetails)
}
