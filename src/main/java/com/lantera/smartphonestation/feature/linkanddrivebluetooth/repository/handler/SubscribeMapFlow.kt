package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import app.res.av
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the internal DQObject handler state to its connected [av] object.
 *
 * Every state emitted by [flow] is treated as a [DraleLixHandlerImpl.State.Connected] and its object is emitted downstream.
 */
internal class SubscribeMapFlow(
    private val flow: Flow<DraleLixHandlerImpl.State>
) : Flow<av> {
    /**
     * Each collect subscribes to the upstream anew and completes or fails with it.
     */
    override suspend fun collect(collector: FlowCollector<av>) {
        flow.collect(
            SubscribeMapCollector(
                collector = collector
            )
        )
    }
}
