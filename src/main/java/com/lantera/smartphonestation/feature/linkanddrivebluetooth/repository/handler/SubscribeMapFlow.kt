package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the internal DQObject handler state to its connected [DQObject] object.
 *
 * Every state emitted by [flow] is treated as a [DraleLixHandlerImpl.State.Connected] and its object is emitted downstream.
 */
internal class SubscribeMapFlow(
    private val flow: Flow<DraleLixHandlerImpl.State>
) : Flow<DQObject> {
    /**
     * Each collect subscribes to the upstream anew and completes or fails with it.
     */
    override suspend fun collect(collector: FlowCollector<DQObject>) {
        flow.collect(
            SubscribeMapCollector(
                collector = collector
            )
        )
    }
}
