/*
 * Adapts a Boolean FlowCollector to receive stations, mapping each emitted station to its
 * isDabStationWithoutSid flag and passing that downstream in order.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import kotlinx.coroutines.flow.FlowCollector

class RadioTunerTabAllStationsDabFilterCollector(
    val collector: FlowCollector<Boolean>
) : FlowCollector<RadioTunerStation> {
    override suspend fun emit(value: RadioTunerStation) {
        // Suspends until the downstream collector has finished with the flag.
        collector.emit(value.isDabStationWithoutSid)
    }
}
