/*
 * Acts as one link in a collector chain, casting each upstream value to Vehicle and emitting it
 * downstream only when it qualifies.
 */
package com.zaldetra.global.myuconnect.fragment.dashboardmap

import app.util2.MapsApi
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.Vehicle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only vehicles that offer the VF or VF_B service.
 */
class VehicleServiceFilter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-Vehicle value throws here instead of being skipped.
        val vehicle = value as Vehicle
        // VF_B is checked only when VF is absent.
        if (MapsApi.hasServices(vehicle, VehicleServiceType.VF) ||
            MapsApi.hasServices(vehicle, VehicleServiceType.VF_B)
        ) {
            // Emits the same vehicle unchanged; a vehicle with neither service produces no
            // emission.
            collector.emit(vehicle)
        }
    }
}
