package com.lantera.smartphonestation.feature.pimswrapper.repository.handler

import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Turns the PIMS steering wheel control events into the pressed button types; failed events are
 * skipped.
 */
class PimsSteeringWheelControlHandler(swcEvents: Flow<Result<PimsSWCEvent>>) {

    val swcEventFlow: Flow<PimsSWCEvent.Type> = swcEvents.mapNotNull { it.getOrNull()?.type }
}
