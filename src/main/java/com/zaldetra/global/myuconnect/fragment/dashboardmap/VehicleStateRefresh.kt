package com.zaldetra.global.myuconnect.fragment.dashboardmap

import app.util2.isPrivacyActive

// Refreshes the vehicle data, passing whether the current vehicle matches the check
suspend fun refreshVehicleState(fragment: DashboardMapFragment) {
    val viewModel = DashboardMapFragment.getViewModelOf(fragment)
    DashboardMapFragment.refreshVehicleDataFrom(fragment,true,viewModel.vehicleDetailsLiveData.value?.vehicle?.isPrivacyActive() == true)
}
