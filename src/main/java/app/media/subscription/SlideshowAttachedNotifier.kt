/*
 * Emits a pending message into a producer channel once the slideshow subscriber is attached.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * Notifies when a slideshow subscriber gets attached.
 */
internal class SlideshowAttachedNotifier(
    private val scope: ProducerScope<Outcome<Any>>
) : () -> Unit {
    override fun invoke() {
        // trySend never suspends, and its result is ignored.
        scope.trySend(Outcome.Pending("DAB slideshow subscriber attached"))
    }
}
