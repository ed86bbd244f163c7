package com.zaldetra.global.myuconnect.fragment.dashboardmap

import app.util2.VehicleMapUtils as MapsApi
import app.util2.setupGeolocationView
import com.zaldetra.global.myuconnect.data.local.Vehicle

/**
 * Updates the fragment's header, geolocation footer and privacy state for a new vehicle,
 * then refreshes the vehicle data.
 */
class VehicleUpdateLambda(private val fragment: DashboardMapFragment) {
    suspend operator fun invoke(vehicle: Vehicle) {
        fragment.applyHeaderState(MapsApi.isFlightModeBrimeno(vehicle))
        fragment.setupGeolocationView(
            fragment.getBindingOf().geoFooterLayout,
            MapsApi.isFlightModeBrimeno(vehicle)
        )
        fragment.applyPrivacyModeFrom(vehicle.privacyMode)
        val isPrivacyActive = MapsApi.isPrivacyActive(vehicle)
        fragment.refreshVehicleDataFrom(true, isPrivacyActive)
    }
}
