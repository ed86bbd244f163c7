/*
 * Loads one off-road trip's details at most once per view model and exposes the result, a loading
 * flag and a done flag as LiveData. requestTrip fills in missing session or trip ids from the
 * vehicle's stored off-road entity. It then picks the fetch call by the API version read from the
 * session when the view model is built. A null result or any exception sets done instead of
 * publishing details, and loading is always cleared at the end.
 */
package app.offroad.trip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.offroad.mapper.toTripDetails
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class TripDetailsViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    /**
     * Never reset, so only the first call ever fetches, even when that fetch fails or returns
     * nothing.
     */
    private var requested = false

    private val tripDetailsState = MutableLiveData<ORPV2TripDetails>()

    val tripDetails: LiveData<ORPV2TripDetails> = tripDetailsState

    private val loadingState = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = loadingState

    private val doneState = MutableLiveData<Boolean>()

    val done: LiveData<Boolean> = doneState

    val apiVersion = OffRoadPagesAPIVersion.fromSession(userSession)

    fun requestTrip(tripId: String?, sessionId: String?) {
        if (loadingState.value == true || requested) return
        requested = true

        val userId = userSession.userId()
        val vin = userSession.getSelectedVehicle().vin
        // Set on the calling thread before the coroutine starts, so observers see loading before
        // any repository call runs.
        loadingState.value = true

        viewModelScope.launch {
            try {
                // Missing session or trip ids fall back to the trip stored for this vehicle.
                var resolvedSessionId = sessionId
                if (resolvedSessionId == null) {
                    val profile = repository.loadOffRoadEntityV2(vin)
                    resolvedSessionId = profile?.trip?.sessionId
                }

                var resolvedTripId = tripId
                // A blank trip id counts as missing, but a session id falls back only when null:
                // an empty session id is sent as is.
                if (resolvedTripId.isNullOrBlank()) {
                    val profile = repository.loadOffRoadEntityV2(vin)
                    resolvedTripId = profile?.trip?.tripID
                }

                var details: ORPV2TripDetails? = null
                // When no trip id resolves, details stays null and the code below sets done.
                if (resolvedTripId != null) {
                    details = when (apiVersion) {
                        OffRoadPagesAPIVersion.V2 -> {
                            val detailsV1 = repository.fetchOffRoadTrip(
                                userId,
                                vin,
                                tripId = resolvedTripId,
                                sessionId = resolvedSessionId ?: DSADF.dsadg("", "")
                            )
                            detailsV1.toTripDetails()
                        }
                        OffRoadPagesAPIVersion.V2_1 -> {
                            // This call takes only the session id. The resolved trip id only gates
                            // reaching it.
                            repository.fetchOffRoadTripDetailsV2(
                                uid = userId,
                                vin = vin,
                                sessionId = resolvedSessionId ?: DSADF.dsadg("", "")
                            )
                        }
                    }
                }

                if (details != null) tripDetailsState.value = details
                else markDone()
            } catch (ignored: Exception) {
                // Any failure is swallowed and reported the same way as an empty result, through
                // done.
                markDone()
            } finally {
                loadingState.value = false
            }
        }
    }

    private fun markDone() { doneState.value = true }
}
