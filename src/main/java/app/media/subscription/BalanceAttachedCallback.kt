package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * BALANCE – ATTACHED CALLBACK
 *
 * Called when:
 * - balance subscription is successfully attached
 *
 * IMPORTANT:
 * - This is NOT an error
 * - This is NOT completion
 * - It simply confirms subscription registration
 *
 * OUTPUT:
 * - Outcome.Pending
 */
internal class BalanceAttachedCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : () -> Unit {

    override fun invoke() {
        publishAttached()
    }

    private fun publishAttached() {
        // trySend does not suspend; when the channel is full or closed the notice is lost and no
        // exception is raised.
        scope.trySend(
            Outcome.Pending(
                "Balance subscriber attached"
            )
        )
    }
}
