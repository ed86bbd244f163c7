/*
 * Wraps a collector and forwards only values that are DraleLixHandlerImpl.State.Connected,
 * silently dropping every other value, including null.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedFilterCollector(private val collector: FlowCollector<Any>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is DraleLixHandlerImpl.State.Connected) collector.emit(value)
    }
}
