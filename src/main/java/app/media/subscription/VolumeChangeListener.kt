/*
 * Wraps each reported volume level in a volume event and sends it as a success outcome into the
 * producer channel it was given.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards volume change values as success events.
 */
internal class VolumeChangeListener(
    private val scope: ProducerScope<Outcome<Any>>
) : (Int) -> Unit {
    override fun invoke(volume: Int) {
        // Sent without suspending; a value that cannot be queued is dropped.
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.VOLUME,
                    data = volume
                )
            )
        )
    }
}
