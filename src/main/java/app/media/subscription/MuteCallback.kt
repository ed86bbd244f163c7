package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Publishes mute state updates coming from the SDK.
 * This callback represents a successful state event.
 */
internal class MuteCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // A null or non-Boolean value throws here, so nothing is emitted.
        publishMute(p1 as Boolean)
    }

    private fun publishMute(mute: Boolean) {
        // trySend never suspends; a full or closed channel drops the mute state.
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.MUTE,
                    data = mute
                )
            )
        )
    }
}
