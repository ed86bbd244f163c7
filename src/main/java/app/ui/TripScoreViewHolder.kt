package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import com.zaldetra.global.myuconnect.application.FcaApplication

/** The boundary map's view model: the vehicle data it reads through the app's repository. */
class TripScoreViewHolder : ViewModel() {
    fun repository(): VehicleRepository2 = FcaApplication.getRepository()
}

/** The session of the selected vehicle, as it changes. */
fun VehicleRepository2.vehicleStatus(): LiveData<UserSession> = observeCurrentVehicle()
