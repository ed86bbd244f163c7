package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import app.res.av
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeMapCollector<T>(
    private val collector: FlowCollector<av>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not Connected throws ClassCastException and ends collection.
        with(value as DraleLixHandlerImpl.State.Connected) {
            collector.emit(this.obj)
        }
    }
}
