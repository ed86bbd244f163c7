/*
 * On a slideshow subscription error, emits a success outcome holding a slideshow event with null
 * data, so the error reaches the stream as an event without data rather than as a failure.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Emits a slideshow event without data when the slideshow subscription reports an error.
 */
internal class SlideshowErrorListener(
    private val scope: ProducerScope<Outcome<Any>>
) : (VCError) -> Unit {
    /**
     * The error argument itself is not read.
     */
    override fun invoke(error: VCError) {
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.SLIDESHOW,
                    data = null
                )
            )
        )
    }
}
