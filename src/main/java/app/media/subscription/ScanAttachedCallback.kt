package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * Scan subscription successfully attached.
 *
 * This is NOT an error.
 * This is NOT an event.
 * It only indicates that the subscriber is now registered.
 */
internal class ScanAttachedCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function0<Unit> {

    override fun invoke() {
        publishAttached()
    }

    private fun publishAttached() {
        // trySend never suspends; a full or closed channel drops this notice instead of raising an
        // exception.
        scope.trySend(
            Outcome.Pending("Scan subscriber attached")
        )
    }
}
