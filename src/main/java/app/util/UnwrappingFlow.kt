package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The contents of the events [upstream] emits, each handed on once: an event already handled is skipped. */
class UnwrappingFlow<T : Any>(private val upstream: Flow<Event2<out T>>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { event -> event.consume()?.let { collector.emit(it) } }
    }
}
