/*
 * Sends a trip update through the repository and reports the outcome through two LiveData streams:
 * a loading flag and a banner event. updateTrip raises the loading flag, runs the request in
 * viewModelScope, maps the result or a Volley failure to a banner type, and clears the flag when
 * the call ends.
 */
package app.viewmodel.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase

import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest

import kotlinx.coroutines.launch

class TripBannerViewModel(vehicleRepository: VehicleRepository2 = FcaApplication.service) :
    ViewModelBase(vehicleRepository) {
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    private val bannerState = MutableLiveData<Event2<BannerType>>()
    val banner: LiveData<Event2<BannerType>> = bannerState

    fun updateTrip(tripId: String, request: ORPV2UpdateTripRequest) {
        // Uses value rather than postValue, so updateTrip must be called on the main thread.
        loadingState.value = true
        // Both vehicle identifiers are read before launching, so the request uses the vehicle
        // selected at call time.
        val vinNumber = userSession.vehicleId
        val vin = userSession.getSelectedVehicle().vin
        viewModelScope.launch {
            try {
                val trip = repository.updateTrip(
                    vinNumber = vinNumber,
                    vin = vin,
                    tripId = tripId,
                    tripRequest = request
                )
                // Any Success counts, even one carrying false or null; every other ApiResult shows
                // ERROR.
                when (trip) {
                    is ApiResult.Success<Boolean?> -> {
                        bannerState.value = Event2(BannerType.SUCCESS)
                    }
                    else -> bannerState.value = Event2(BannerType.ERROR)
                }
            } catch (error: VolleyError) {
                // Only TimeoutError maps to ALERT; other exception types are not caught and post
                // no banner.
                bannerState.value =
                    Event2(if (error is TimeoutError) BannerType.ALERT else BannerType.ERROR)
            } finally {
                loadingState.value = false
            }
        }
    }
}
