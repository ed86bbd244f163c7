/*
 * Loads an off-road trip for the session's vehicle, exposes it together with a loading flag, and
 * relays page numbers through a shared flow. fetchTrip reads the trip from the repository inside
 * viewModelScope, while publishTrip sets a trip the caller already holds. Both paths clear loading
 * once the trip is set.
 */
package app.viewmodel.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.VehicleRepository2
import app.util2.hasText
import app.vehicle.viewmodel.ViewModelBase

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OffroadTripViewModel(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(vehicleRepository) {
    private val tripData = MutableLiveData<ORPTrip>()
    val trip: LiveData<ORPTrip> = tripData

    /**
     * A replay of one with no extra buffer means a collector that subscribes later still receives
     * the most recent page number.
     */
    private val pageRequests = MutableSharedFlow<Int>(1, 0)
    val pageFlow: SharedFlow<Int> = pageRequests.asSharedFlow()

    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean> = loading


    /**
     * Installed on the fetchTrip coroutine, so a repository call that throws still clears loading.
     * postValue is used because it can be called from any thread.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        loading.postValue(false)
    }

    fun emitPage(page: Int){
        // emit can suspend while a subscriber is slow, so it runs in its own coroutine and never
        // blocks the caller.
        viewModelScope.launch(Dispatchers.IO) {
            pageRequests.emit(page)
        }
    }

    fun fetchTrip(tripId:String, geo:String) {
        loading.value=true
        // The token and VIN are read before launching, so the request uses the session as it was
        // at call time.
        val token = userSession.token
        val vin = userSession.vehicle.vin

        viewModelScope.launch(exceptionHandler) {
            // A tripId without text skips the repository call entirely.
            if (tripId.hasText()) {
                val result = repository.fetchOffRoadTrip(token, vin, tripId, geo)
                tripData.value = result
                loading.value = false
            }
        }
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun publishTrip(orpTrip: ORPTrip){
        tripData.value=orpTrip
        loading.value=false
    }
}
