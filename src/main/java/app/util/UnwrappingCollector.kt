package app.util

import kotlinx.coroutines.flow.FlowCollector

// Passes on the content of each event; null events and null content are skipped.
class UnwrappingCollector<T : Any>(private val collector: FlowCollector<T>): FlowCollector<Event2<out T>?>
{
    override suspend fun emit(value: Event2<out T>?) { collector.emit(value?.consume() ?: return)  }
}
