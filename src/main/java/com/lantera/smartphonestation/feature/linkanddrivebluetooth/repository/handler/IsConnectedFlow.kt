/*
 * Maps a Flow of DraleLixHandlerImpl.State to a Flow of Boolean. Each upstream state becomes true
 * if it is State.Connected and false otherwise. Each collect starts a fresh collection of the
 * source.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsConnectedFlow(
    private val flow: Flow<DraleLixHandlerImpl.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(Collector(collector))
    }

    class Collector<T>(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(value is DraleLixHandlerImpl.State.Connected)
        }
    }
}
