/*
 * Forwards each audio source id from a subscription into the producer channel as a Success holding
 * AUDIO_SOURCE EventData.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.state.EventData
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

class AudioSourceSender(
    private val scope: ProducerScope<Outcome<Any>>,
) : (Int) -> Unit {
    override fun invoke(sourceId: Int) {
        // trySend never suspends and its result is ignored, so the id is dropped if the channel is
        // closed or full.
        scope.trySend(
            Outcome.Success(
                EventData(SubscriptionEvent.AUDIO_SOURCE, sourceId)
            )
        )
    }
}
