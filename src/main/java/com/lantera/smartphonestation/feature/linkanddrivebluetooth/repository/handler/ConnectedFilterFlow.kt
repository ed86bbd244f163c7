package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
// Passes on only the Connected states of the upstream flow
internal class ConnectedFilterFlow<T>(private val flow: Flow<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // The unchecked cast holds because every forwarded value comes from the upstream Flow<T>.
        flow.collect(ConnectedFilterCollector(collector as FlowCollector<Any>))
    }
}
