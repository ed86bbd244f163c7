/*
 * Collects the vehicle state flow, cancelling an unfinished VehicleStateCollector run whenever a
 * newer result arrives.
 */
package com.zaldetra.global.myuconnect.fragment

import kotlinx.coroutines.flow.collectLatest

suspend fun VehicleStateObserver(fragment: DashboardWidgetFragment) {
    fragment.vehicleViewModel.vehicleStateFlow().collectLatest {
        VehicleStateCollector(fragment, it)
    }
}
