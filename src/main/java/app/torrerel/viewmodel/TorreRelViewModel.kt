/*
 * Turns the selected vehicle's details into per-vehicle streams for the stored routing bean, the
 * last known location and privacy mode, and from these decides which dashboard fragments to show
 * and which routing state the UI presents. Two MediatorLiveData objects recompute their output
 * whenever any input emits, taking the other inputs from those streams' current values.
 * requestTorreRel reads the same current values, runs one routing request at a time, and stores
 * the first returned route back into the repository under the vehicle's VIN.
 */
package app.torrerel.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.dashboard.location.DashboardLocationFragment
import app.dashboard.location.TorreRelFragment
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util2.isFlightModeBrimeno
import app.util2.isPrivacyActive
import app.vehicle.viewmodel.ViewModelBase

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelAvoid
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to IO and is used only by loadStateOfCharge for the blocking DAO read.
 */
class TorreRelViewModel(
        repository: VehicleRepository2 = FcaApplication.getService(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModelBase(repository) {
    /**
     * Each switchMap swaps its source when the vehicle details change; a null result from the
     * helper detaches the old source, so the last value stays instead of being cleared.
     */
    val torreRel: LiveData<TorreRelBean?> = vehicleDetailsLiveData.switchMap {
        torreRelFor(repository, it)
    }

    val lastKnownLocation: LiveData<LastKnownLocation?> = vehicleDetailsLiveData.switchMap {
        lastKnownLocationFor(repository, it)
    }

    val privacyMode: LiveData<Boolean> = vehicleDetailsLiveData.switchMap {
        privacyModeFor(it)
    }

    /**
     * The order of the list is the display order, and the presence of TorreRelFragment is what
     * lets requestTorreRel proceed.
     */
    private val visibleFragments: MediatorLiveData<List<Class<out Fragment>>> = MediatorLiveData()
    val fragmentsLive: LiveData<List<Class<out Fragment>>> = visibleFragments

    private val uiState: MediatorLiveData<RoutingUiState> = MediatorLiveData<RoutingUiState>()
    val uiStateLive: LiveData<RoutingUiState> = uiState

    /**
     * Starts with no value, which the guard in requestTorreRel treats the same as false.
     */
    private val routingInProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val routingInProgressLive: LiveData<Boolean> = routingInProgress

    /**
     * The VIN is read once at construction, so this stream does not follow later vehicle changes
     * the way the switchMapped streams do.
     */
    val notificationData: LiveData<NotificationData?> =
            repository.observeLastNotification(userSession.getVin())

    /**
     * Each source lambda passes only the value that changed; the refresh helpers fill the
     * remaining arguments from the other streams' current values through their default parameters.
     */
    init {
        visibleFragments.addSource(vehicleDetailsLiveData) {
            refreshVisibleFragments(details = it)
        }
        visibleFragments.addSource(lastKnownLocation) {
            refreshVisibleFragments(location = it)
        }
        visibleFragments.addSource(torreRel) {
            refreshVisibleFragments(bean = it)
        }

        uiState.addSource(privacyMode) {
            refreshUiState(privacyOn = it ?: false)
        }
        uiState.addSource(vehicleDetailsLiveData) {
            refreshUiState(details = it)
        }
        uiState.addSource(lastKnownLocation) {
            refreshUiState(location = it)
        }
    }

    /**
     * Chosen by updateUiState in priority order: vehicle privacy first, then the map privacy flag,
     * then whether a location exists.
     */
    sealed class RoutingUiState {
        data class PrivacyModeOn(val isBrimeNoFlightMode: Boolean) : RoutingUiState()
        object Unavailable : RoutingUiState()
        data class Available(val location: LastKnownLocation) : RoutingUiState()
        object PrivacyMode2 : RoutingUiState()
    }

    /**
     * Silently does nothing when a request is already running, the routing fragment is not in the
     * visible list (including when that list was never computed), no bean is stored, or no start
     * point can be found.
     */
    fun requestTorreRel() {
        if (routingInProgress.value == true) {
            return
        }
        val fragments = visibleFragments.value
        if (fragments == null || !fragments.contains(TorreRelFragment::class.java)) {
            return
        }
        val bean = torreRel.value ?: return

        // Without a start point in the route, start from the vehicle's last known location
        val from: RoutingPoint = bean.fromLocation
                ?: lastKnownLocation.value?.let { RoutingPoint(it.latitude, it.longitude) }
                ?: return
        val to: RoutingPoint = bean.toLocation
        // Tolls are the only avoidance option mapped from the bean; otherwise an empty list is
        // sent.
        val avoid: List<TorreRelAvoid>
        if (bean.avoidTolls) {
            avoid = listOf(TorreRelAvoid.tollRoads)
        } else {
            avoid = emptyList()
        }

        // Session values are captured before launching, so the request uses the account and
        // vehicle current at the time of the call.
        val accountId = userSession.sessionId
        val vin = userSession.vehicle.vin

        // Set synchronously, before the coroutine starts, so a second call made right after this
        // one is rejected by the guard.
        routingInProgress.value = true
        viewModelScope.launch {
            val sateOfCharge = loadStateOfCharge(vin)
            val request = TorreRelRequest(
                    from,
                    to,
                    sateOfCharge,
                    bean.minChargeAtDestinationInPercentage,
                    bean.traffic,
                    avoid
            )
            try {
                val response = repository.requestTorreRel(accountId, vin, request)
                // Only the first route is kept; an empty route list leaves the stored bean
                // unchanged.
                val route = response.routes.getOrNull(0)
                if (route != null) {
                    repository.saveTorreRel(vin, bean.copy(route = route))
                }
            } catch (e: VolleyError) {
                AppLog.appendLog("Ev Routing Volley Error $e")
            } finally {
                routingInProgress.value = false
            }
        }
    }

    private fun updateVisibleFragments(
            details: VehicleDetails?,
            location: LastKnownLocation?,
            bean: TorreRelBean?,
    ) {
        // Privacy mode always shows the location fragment alone; otherwise the routing fragment is
        // placed first only when both a location and a bean exist, e.g. a location with no bean
        // still gives only the location fragment.
        val fragments: List<Class<out Fragment>> = if (isPrivacyActive(details?.vehicle)) {
            listOf(DashboardLocationFragment::class.java)
        } else {
            if (location != null && bean != null) {
                listOf(
                        TorreRelFragment::class.java,
                        DashboardLocationFragment::class.java
                )
            } else {
                listOf(DashboardLocationFragment::class.java)
            }
        }
        visibleFragments.value = fragments
    }

    private fun refreshVisibleFragments(
            details: VehicleDetails? = vehicleDetailsLiveData.value,
            location: LastKnownLocation? = lastKnownLocation.value,
            bean: TorreRelBean? = torreRel.value,
    ) {
        updateVisibleFragments(details, location, bean)
    }

    private fun updateUiState(
            details: VehicleDetails?,
            privacyOn: Boolean,
            location: LastKnownLocation?,
    ) {
        // A privacy-active vehicle wins over everything else and carries its flight-mode flag; a
        // null vehicle goes through the same check before the other branches.
        val vehicle = details?.vehicle
        if (isPrivacyActive(vehicle)) {
            uiState.value =
                    RoutingUiState.PrivacyModeOn(isFlightModeBrimeno(vehicle))
        } else if (privacyOn) {
            uiState.value =
                    RoutingUiState.PrivacyMode2
        } else if (location == null) {
            uiState.value =
                    RoutingUiState.Unavailable
        } else {
            uiState.value =
                    RoutingUiState.Available(location)
        }
    }

    private fun refreshUiState(
            details: VehicleDetails? = vehicleDetailsLiveData.value,
            privacyOn: Boolean = privacyMode.value ?: false,
            location: LastKnownLocation? = lastKnownLocation.value,
    ) {
        updateUiState(details, privacyOn, location)
    }

    /**
     * Falls back to 0 when there is no stored info for the VIN or any part of the battery chain is
     * null, so the request still goes out with a zero charge.
     */
    private suspend fun loadStateOfCharge(vin: String): Int =
            withContext(dispatcher) {
                repository.vehicleInfoDao.getByVinSync(vin)?.phevInfo?.battery?.stateOfCharge ?: 0
            }

    companion object {
        /**
         * Each helper returns null when no vehicle or VIN is available, leaving the corresponding
         * switchMap with no source.
         */
        private fun torreRelFor(repository: VehicleRepository2, details: VehicleDetails?): LiveData<TorreRelBean?>? {
            val vehicle = details?.vehicle
            if (vehicle == null) {
                return null
            } else {
                return repository.getTorreRelLive(vehicle.vin)
            }
        }

        private fun lastKnownLocationFor(repository: VehicleRepository2, details: VehicleDetails?): LiveData<LastKnownLocation?>? {
            val vin = details?.vehicle?.vin
            if (vin == null) {
                return null
            } else {
                return repository.getLastKnownLocation(vin)
            }
        }

        private fun privacyModeFor(details: VehicleDetails?): LiveData<Boolean>? {
            val vin = details?.vehicle?.vin
            if (vin == null) {
                return null
            } else {
                return DashboardMapFragment.observePrivacyMode(vin)
            }
        }
    }
}
