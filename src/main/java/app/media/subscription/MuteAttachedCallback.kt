package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * Mute subscription successfully attached.
 *
 * This is NOT an error and NOT a completion.
 */
internal class MuteAttachedCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function0<Unit> {

    override fun invoke() {
        publishAttached()
    }

    private fun publishAttached() {
        // trySend does not suspend; a full or closed channel drops this notice without an
        // exception.
        scope.trySend(
            Outcome.Pending(
                "Mute subscriber attached"
            )
        )
    }
}
