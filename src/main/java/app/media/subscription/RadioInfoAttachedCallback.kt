package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * RADIO INFO – ATTACHED CALLBACK
 *
 * Called when:
 * - the radio info subscription is successfully registered
 *
 * IMPORTANT:
 * - This is NOT an error
 * - This is NOT a media change
 * - It simply confirms subscription attachment
 *
 * OUTPUT:
 * - Outcome.Pending
 */
internal class RadioInfoAttachedCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : () -> Unit {

    override fun invoke() {
        publishAttached()
    }

    private fun publishAttached() {
        // trySend never suspends; if the channel is full or closed this attach notice is dropped
        // instead of raising an exception.
        scope.trySend(
            Outcome.Pending(
                "Radio info subscriber attached"
            )
        )
    }
}
