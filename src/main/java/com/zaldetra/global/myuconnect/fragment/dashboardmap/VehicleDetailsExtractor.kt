package com.zaldetra.global.myuconnect.fragment.dashboardmap

import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [VehicleDetails] to its vehicle, or null when there are no details.
 */
class VehicleDetailsExtractor(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val it = value as VehicleDetails?
        val vehicle = it?.vehicle
        collector.emit(vehicle)
    }
}
