/*
 * Combines a per-vehicle service-status stream and the vehicle's trip details into one ApiResult.
 * Both streams follow vehicleDetailsLiveData through switchMap, so they re-subscribe whenever the
 * vehicle changes and yield null when it has no VIN. The mediator listens to both and calls
 * publishState with whichever value changed. The other value defaults to its current one, and
 * service state outranks trip data.
 */
package app.offroad.trip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState.ServiceStatusType
import app.util.Event2 as Event
import app.util.ObjectUtils
import app.util.SubjectCache
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.xtn.seapsdk.DSADF

/**
 * Merges service-status events with the vehicle's trip details.
 */
class VehicleTripViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    // Subscribe to SubjectCache to track service-status events for this vehicle.
    val tripEvents: LiveData<Event<ServiceStatusType>?> = observeVehicleTrips()

    /**
     * Returning null from switchMap detaches the previous vehicle's source, so the last value
     * stays until a new VIN arrives.
     */
    val vehicleTrip: LiveData<ORPV2TripDetails?> =
        vehicleDetailsLiveData.switchMap { details ->
            val vin = details?.vehicle?.vin ?: return@switchMap null
            repository.observeOffRoadTripDetailsV2(vin)
        }

    private val mergedTripState = MediatorLiveData<ApiResult<ORPV2TripDetails>>()

    val tripState: LiveData<ApiResult<ORPV2TripDetails>> = mergedTripState

    /**
     * Runs after the property initializers above, so both sources and the mediator already exist
     * here.
     */
    init {
        mergedTripState.addSource(tripEvents) { event ->
            publishState(serviceState = event?.content)
        }
        mergedTripState.addSource(vehicleTrip) { trip ->
            publishState(trip = trip)
        }
    }

    private fun observeVehicleTrips(): LiveData<Event<ServiceStatusType>?> {
        val subjectCache = SubjectCache.getInstance()
        return vehicleDetailsLiveData.switchMap { details ->
            val vin = details?.vehicle?.vin ?: return@switchMap null
            // The key pairs a fixed value with the VIN, so each vehicle observes its own subject.
            val subject = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
            // Each emitted value is wrapped in a fresh Event, and a null value gives a null event.
            subjectCache.observeLiveData(subject).map { it.value?.let(::Event) }
        }
    }

    fun publishState(
        serviceState: ServiceStatusType? = tripEvents.value?.content,
        trip: ORPV2TripDetails? = vehicleTrip.value
    ) {
        // Absent yields Loading even when a trip is present. For example, a null service state
        // with a trip gives Success, while a null service state with no trip gives Failure.
        val value = when {
            serviceState == ServiceStatusType.Absent -> ApiResult.Loading
            serviceState is ServiceStatusType.ErrorState -> {
                ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            }
            trip != null -> ApiResult.Success(trip)
            else -> ApiResult.Failure(Exception(DSADF.dsadg("", "")))
        }
        mergedTripState.value = value
    }
}
