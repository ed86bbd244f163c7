/*
 * Wraps a collector and forwards only DraleLixHandlerImpl.State.Disconnecting values, silently
 * dropping every other value, including null.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.flow.FlowCollector

internal class DisconnectingFilterCollector(private val collector: FlowCollector<Any>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is DraleLixHandlerImpl.State.Disconnecting) collector.emit(value)
    }
}
