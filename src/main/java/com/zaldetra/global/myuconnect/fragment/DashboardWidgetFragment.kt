package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.activityViewModels
import app.dashboard.widget.DigitalKeyWidget
import app.data.repository.ApiResult
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.VehicleViewModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The dashboard's widget page. Its companion holds the refresh state that the EV cards, the vehicle screen,
 * the vehicle repository and the remote operation service share while a vehicle status refresh runs.
 */
class DashboardWidgetFragment : BaseLoginFragment() {

    companion object {
        /** A status refresh was asked for the current vehicle and has not ended: the EV cards show it loading. */
        @JvmStatic
        var isNotifiedForVin = false

        @JvmStatic
        private var refreshNeeded = false

        /** The refresh command was sent (true) or has ended, with its answer or its error (false). */
        @JvmStatic
        fun setRefreshing(refreshing: Boolean) {
            isNotifiedForVin = refreshing
        }

        /** The widgets take taps again (true), or wait for the refresh that a vehicle notification started (false). */
        @JvmStatic
        fun setWidgetsEnabled(enabled: Boolean) {
            isNotifiedForVin = !enabled
        }

        @JvmStatic
        fun setRefreshNeeded(refresh: Boolean) {
            refreshNeeded = refresh
        }

        /** The dashboard was marked to be refreshed when it comes back to the front. */
        @JvmStatic
        fun needsRefresh(): Boolean = refreshNeeded

        /** A vehicle notification arrived: the dashboard refreshes if it was marked or a refresh is under way. */
        @JvmStatic
        fun shouldRefresh(): Boolean = refreshNeeded || isNotifiedForVin
    }

    /** The selected vehicle, whose digital key state the status item shows. */
    val vehicleViewModel: VehicleViewModel by activityViewModels()

    /** The digital key status item of the widget page. */
    val statusItem: DigitalKeyWidget by lazy { DigitalKeyWidget(requireActivity()) }

    fun requireHostActivity(): HomeActivity = hostActivity

    /** The EV card's refresh: the vehicle status is a remote command, so the PIN is asked for it first. */
    fun refreshVehicleStatus() {
        hostActivity.requestPin(this)
    }
}

/** The vehicle's digital key state as each request ends. */
fun VehicleViewModel.vehicleStateFlow(): Flow<ApiResult<DigitalKeyVehicleState>> = combinedState.filterNotNull()

/** The extra a screen opened from the widget page gets: the vehicle's vin. */
fun VehicleViewModel.launchExtra(): String? = vehicle.value?.vin
