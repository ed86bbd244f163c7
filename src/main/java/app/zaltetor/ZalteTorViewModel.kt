/*
 * Turns the selected vehicle's details into drive-alert screen state. uiState feeds each vehicle
 * into two cached service statuses and, unless privacy mode or an error status applies, streams
 * the repository's alerts for its VIN. privacyMode separately watches one cached status and is
 * true when that status is Absent. Both derive from vehicleDetailsLiveData and read from the same
 * status cache.
 */
package app.zaltetor

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState.ServiceStatusType
import app.network.request.ChargeState.ServiceStatusType.Absent
import app.network.request.ChargeState.ServiceStatusType.ErrorState
import app.util.ApiResult
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.VehicleViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * UI model class for Drive Alerts data.
 */
class ZalteTorViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository()
) : VehicleViewModel(repository) {

    /**
     * Shared by uiState and privacyMode, which look up statuses by keys built from the vehicle's
     * VIN.
     */
    private val cache = SubjectCache.obtain<ServiceStatusType>()

    /**
     * transformLatest cancels the previous vehicle's inner flows when details change, so an old
     * VIN stops emitting; WhileSubscribed(5000) keeps the upstream running five seconds after the
     * last collector leaves.
     */
    val uiState: StateFlow<UiState?> = vehicleDetailsLiveData.asFlow().transformLatest { details: VehicleDetails? ->
        val vehicle = details?.vehicle
        if (vehicle != null) {
            // Both cached statuses for this vehicle are observed together
            val firstStatusFlow = cache.observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), vehicle.vin)).asFlow()
            val secondStatusFlow = cache.observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), vehicle.vin)).asFlow()

            // combineTransform waits until both statuses have emitted once, then runs the block
            // with the latest value of each.
            emitAll(
                combineTransform(
                    firstStatusFlow,
                    secondStatusFlow
                ) { firstStatus, secondStatus ->
                    if (VehicleMapUtils.isPrivacyActive(vehicle)) {
                        // The privacy check comes first, so a vehicle in privacy mode shows
                        // PrivacyModeModel even when both statuses are errors.
                        emit(
                            UiState.PrivacyModeModel(
                                VehicleMapUtils.isFlightModeBrimeno(vehicle)
                            )
                        )
                    } else if (firstStatus.value is ErrorState || secondStatus.value is ErrorState) {
                        // A single error status is enough to make the screen unavailable.
                        emit(UiState.Unavailable)
                    } else {
                        // Fetch the alert information
                        emitAll(
                            repository.getZalteTorByVin(vehicle.vin).asFlow().map { UiState.DriverAlertModel(it) }
                        )
                    }
                }
            )
        } else {
            // Matches the initial stateIn value, so no vehicle and not yet loaded look the same to
            // collectors.
            emit(null)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * When loadAlerts returns null, switchMap drops the old source and privacyMode keeps its last
     * value.
     */
    val privacyMode: LiveData<Boolean> = vehicleDetailsLiveData.switchMap { details: VehicleDetails? ->
        loadAlerts(details)
    }.map {
        it.isPrivacyMode()
    }

    /**
     * Observes the cached status for the vehicle's VIN, or returns null if no VIN is known.
     */
    private fun loadAlerts(
        details: VehicleDetails?
    ): LiveData<ApiResult<ServiceStatusType?>>? {
        val vin = details?.vehicle?.vin
        return if (vin != null) {
            // Builds the key the same way as uiState, so both observe statuses through identical
            // key construction.
            cache.observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin))
        } else {
            null
        }

    }

    private fun ApiResult<ServiceStatusType?>.isPrivacyMode() : Boolean {
        // Only Absent counts as privacy mode; error or any other status gives false.
        return value is Absent
    }


    /**
     * Defines the UI state of the drive alerts screen.
     */
    sealed class UiState {

        /**
         * One of the cached service statuses is an error.
         */
        object Unavailable : UiState()

        /**
         * Privacy mode is active on the vehicle.
         */
        data class PrivacyModeModel(
            val isBrimenoFlightMode: Boolean
        ) : UiState()

        /**
         * The drive alerts loaded for the vehicle.
         */
        data class DriverAlertModel(
            val driverAlert: VehicleZalteTor
        ) : UiState()

    }

}
