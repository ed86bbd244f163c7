package app.vehicle.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationViewModel
/**
 * Create a new instance of the ViewModel type [LocationViewModel].
 * @param repository the [VehicleRepository2] class
 */
constructor(repository: VehicleRepository2 = FcaApplication.service) : ViewModelBase(repository) {

    /**
     * Keeps the result of activity as a loading state
     */
    private var loadingResult: MutableLiveData<Event2<Boolean>> = MutableLiveData()

    /**
     * Keeps the result of activity as a LiveData with [LiveData]
     */
    val loadingLiveData: LiveData<Event2<Boolean>> = loadingResult

    /**
     * Keeps the result of the LocationViewModel as a LiveData with [LiveData]
     */
    val lastKnownLocation: LiveData<LastKnownLocation?> = repository.getLastKnownLocation(vehicleVin)

    /**
     * Fetch the current vehicle VIN from the session
     */
    val vehicleVin: String
        get() = userSession.currentVehicle().vin

    /**
     * Update the vehicle location with the [Location] object received from location service.
     * @param location [Location] object with the Coordinates.
     */
    fun updateLocation(location: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateLocation(vin = vehicleVin, location = location)
            postLoading(true)
        }
    }

    /**
     * Post the loading result as an event to the caller activity.
     * @param loading for device location retrieval completion.
     */
    fun postLoading(loading: Boolean) {
        loadingResult.postValue(Event2(loading))
    }
}
