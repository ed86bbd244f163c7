/*
 * Emits a pending outcome with a fixed message into a producer channel when the volume subscriber
 * is attached.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.channels.ProducerScope

/**
 * Notifies when volume subscriber gets attached.
 */
internal class VolumeAttachedNotifier(
    private val scope: ProducerScope<Outcome<Any>>
) : () -> Unit {
    override fun invoke() {
        scope.trySend(Outcome.Pending("Volume subscriber attached"))
    }
}
