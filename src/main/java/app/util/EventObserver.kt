package app.util

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event2]s that passes the content to [handler] only when
 * [Event2.consume] returns it.
 */
class EventObserver<T : Any>(
    private val handler: (T) -> Unit,
) : Observer<Event2<T>> {
    override fun onChanged(event: Event2<T>) {
        event.consume()?.let { content -> handler(content) }
    }
}
