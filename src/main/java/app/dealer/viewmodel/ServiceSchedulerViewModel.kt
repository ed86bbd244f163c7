/*
 * Works out which dealer-service options the vehicle screen may show, and lets the user save the
 * shown dealer. vehicleDetails feeds serviceCase, sdvAvailable and, unless saved state already
 * holds a dealer, dealerResponse. The combine helper joins these into the scheduler and
 * view-dealer states, and the send-and-go state is built on top of the scheduler state.
 * requestDealerInfo sends the dealer to the repository, marks progress while the call runs, and
 * then either stores the result or emits a one-shot error event.
 */
package app.dealer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.util2.VehicleMapUtils
import app.util2.combineLiveDataArray as combine
import app.util2.findFirstValidFeature
import app.util2.toServiceSchedulerCase
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2 as Event
import app.vehicle.viewmodel.VehicleViewModel2 as VehicleViewModel
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.FeatureCode
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.viewmodel.dealer.SendAndGoAvailability
import com.zaldetra.global.myuconnect.viewmodel.dealer.ServiceSchedulerAvailability
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class ServiceSchedulerViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    private val repository: VehicleRepository2 = FcaApplication.service
) : VehicleViewModel(handle, repository) {
    val flag: Boolean by savedBooleanProperty(DSADF.dsadg("", ""), false)
    /**
     * Backed by the saved state and written by requestDealerInfo on success; dealerResponse reads
     * it only when its key was present at construction.
     */
    private val dealerLiveData = savedLiveData<GetMyDealerResponse>(DSADF.dsadg("", ""))

    val serviceCase: LiveData<ServiceSchedulerCase> = vehicleDetails.map { it.toServiceSchedulerCase() }

    /**
     * The source is chosen once, at construction: the saved dealer if its key exists, otherwise
     * the repository's dealer for the current vehicle.
     */
    val dealerResponse: LiveData<GetMyDealerResponse?> = if (handle.contains(DSADF.dsadg("", ""))) dealerLiveData else
        vehicleDetails.switchMap {
            // A null vehicle returns a null source, so no dealer is observed for that value.
            it?.vehicle?.let { vehicle -> repository.observeDealerByVin(vehicle.vin) }
        }

    private val sdvAvailable = vehicleDetails.map { it.isSdvVehicle }

    /**
     * The values reach the compute function as an array in this order, and it destructures them by
     * position, so reordering the sources breaks it.
     */
    val schedulerAvailability = arrayOf(
        dealerResponse,
        serviceCase
    ).combine(::computeSchedulerAvailability)
    val viewDealerAvailability = arrayOf(
        dealerResponse,
        serviceCase
    ).combine(::computeViewDealerAvailability)
    /**
     * This state depends on the scheduler state rather than on the dealer directly, so it updates
     * whenever the scheduler state does.
     */
    val sendAndGoAvailability = arrayOf(
        schedulerAvailability,
        sdvAvailable
    ).combine(::computeSendAndGoAvailability)

    private val primaryFlag = MutableLiveData(false)
    val primaryFlagLive: LiveData<Boolean> = primaryFlag

    fun togglePrimaryFlag() {
        primaryFlag.value = !primaryFlag.value!!
    }
    private val secondaryFlag = MutableLiveData(false)
    val secondaryFlagLive: LiveData<Boolean> = secondaryFlag

    fun toggleSecondaryFlag() {
        // A null value stays null instead of turning true.
        secondaryFlag.value = secondaryFlag.value?.not()
    }

    private val requestInProgress = MutableLiveData<Boolean>()
    val requestInProgressLive: LiveData<Boolean> = requestInProgress

    private val requestEvent = MutableLiveData<Event<Unit>>()
    val requestEventLive: LiveData<Event<Unit>> = requestEvent

    fun requestDealerInfo() {
        // Guards against a second tap starting a parallel save.
        if (requestInProgress.value == true) return // already in progress
        val dealerModel = dealerResponse.value ?: return // no dealer details to send
        // A dealer already marked preferred is not saved again.
        if (dealerModel.preferred == true) return

        // load user info
        val userSession = FcaApplication.userSession()
        val seapUserId = userSession.loadSeapUserId()
        val vin = userSession.vehicle.vin

        // attempt to save
        requestInProgress.value = true
        viewModelScope.launch {
            val result = repository.saveDealer(seapUserId, vin, dealerModel)
            // A success that carries null data is treated as an error.
            if (result is ApiResult.Success && result.data != null) dealerLiveData.value = result.data
            else requestEvent.value = Event(Unit) // error
            // Cleared after either branch so the next request can run.
            requestInProgress.value = false
        }
    }

    fun hasChannel(channelFeature: ChannelFeature) = DSADF.dsadg("", "") in channelFeature.channels

    /**
     * Skips features whose code equals NONE's value and those without the required channel, and
     * returns null when nothing matches.
     */
    fun List<ChannelFeature>.findChannelFeature() = firstOrNull {
        it.featureCode != FeatureCode.NONE.value && hasChannel(it)
    }

    /** Whether the remote configuration offers the dealers' coupons beyond the markets that always show them. */
    fun isCouponsAvailable(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    companion object {
        private fun VehicleDetails?.toServiceSchedulerCase() =
            findFirstValidFeature(this?.vehicle?.channelFeatures.orEmpty()).toServiceSchedulerCase()

        private val VehicleDetails?.isSdvVehicle get() =
            VehicleMapUtils.hasAnyService(this, VehicleServiceType.SDV)

        private fun computeSchedulerAvailability(values: Array<Any?>): ServiceSchedulerAvailability {
            val (dealerResponse, serviceCase) = values
            return when {
                // A missing dealer or a preferred flag of null or false gives NONE before the
                // service case is looked at.
                dealerResponse !is GetMyDealerResponse ||
                        dealerResponse.preferred != true -> ServiceSchedulerAvailability.NONE
                serviceCase is ServiceSchedulerCase &&
                        dealerResponse.hasServiceScheduler(serviceCase) ->
                    ServiceSchedulerAvailability.AVAILABLE
                else -> ServiceSchedulerAvailability.NOT_AVAILABLE
            }
        }

        private fun computeViewDealerAvailability(values: Array<Any?>): ServiceSchedulerAvailability {
            val (dealerResponse, serviceCase) = values
            return when {
                dealerResponse !is GetMyDealerResponse ||
                        dealerResponse.preferred != true -> ServiceSchedulerAvailability.NONE
                // For example, a preferred dealer with case V1 gives VIEW_DEALER_INFORMATION even
                // if the dealer has no scheduler for it.
                serviceCase == ServiceSchedulerCase.V1 && dealerResponse.preferred != false ->
                    ServiceSchedulerAvailability.VIEW_DEALER_INFORMATION
                // Because && binds tighter than ||, this matches either a scheduler-supported case
                // that is neither of the two named cases, or the last named case whenever
                // serviceScheduling is not false (null counts as allowed).
                serviceCase is ServiceSchedulerCase &&
                        dealerResponse.hasServiceScheduler(serviceCase) &&
                        serviceCase != ServiceSchedulerCase.V1 &&
                        serviceCase != ServiceSchedulerCase.MASERATI ||
                        serviceCase == ServiceSchedulerCase.MASERATI &&
                        dealerResponse.serviceScheduling != false ->
                    ServiceSchedulerAvailability.AVAILABLE
                else -> ServiceSchedulerAvailability.NOT_AVAILABLE
            }
        }

        private fun computeSendAndGoAvailability(values: Array<Any?>) = when {
            // Only NOT_AVAILABLE blocks the combined result, so NONE counts here: no preferred
            // dealer (NONE) with an SDV vehicle still gives BOTH_AVAILABLE.
            values[0] != ServiceSchedulerAvailability.NOT_AVAILABLE &&
                    values[1] == true -> SendAndGoAvailability.BOTH_AVAILABLE
            // Reached only when the scheduler state is NOT_AVAILABLE but the vehicle has SDV.
            values[1] == true -> SendAndGoAvailability.AVAILABLE // SDV only, Service Scheduler not available
            else -> SendAndGoAvailability.NOT_AVAILABLE
        }
    }
}
