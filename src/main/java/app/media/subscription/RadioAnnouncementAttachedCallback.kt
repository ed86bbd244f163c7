package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * Radio announcement subscription successfully attached.
 *
 * This is NOT an error.
 * This is NOT a completion.
 * It simply indicates that the subscriber has been registered.
 */
internal class RadioAnnouncementAttachedCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : () -> Unit {

    override fun invoke() {
        publishAttached()
    }

    private fun publishAttached() {
        // trySend does not suspend; a full or closed channel loses this notice without raising an
        // exception.
        scope.trySend(
            Outcome.Pending(
                "Radio announcement subscriber attached"
            )
        )
    }
}
