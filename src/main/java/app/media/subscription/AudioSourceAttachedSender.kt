/*
 * Callback that, when called, pushes a Pending outcome with a fixed attachment message into the
 * producer channel.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

class AudioSourceAttachedSender(
    private val scope: ProducerScope<Outcome<Any>>,
) : () -> Unit {
    override fun invoke() {
        scope.trySend(Outcome.Pending("Audio source subscriber attached"))
    }
}
