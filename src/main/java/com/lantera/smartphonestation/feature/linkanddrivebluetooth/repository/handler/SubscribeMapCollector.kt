/*
 * Unwraps each upstream handler state into its connected DQObject and passes it on to the wrapped
 * collector.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQObject
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeMapCollector<T>(
    private val collector: FlowCollector<DQObject>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any state other than Connected throws ClassCastException here, which ends the
        // collection.
        with(value as DraleLixHandlerImpl.State.Connected) {
            collector.emit(this.obj)
        }
    }
}
