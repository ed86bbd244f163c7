package app.util

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s that passes the content to [handler] only when
 * [Event.consume] returns it.
 */
class EventObserver<T : Any>(
    private val handler: (T) -> Unit,
) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.consume()?.let { content -> handler(content) }
    }
}
