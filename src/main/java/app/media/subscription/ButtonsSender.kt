/*
 * Forwards each button type reported by a subscription into the producer channel as a Success
 * holding BUTTONS EventData.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.state.EventData
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

class ButtonsSender(
    private val scope: ProducerScope<Outcome<Any>>,
) : (VCButtonType) -> Unit {
    override fun invoke(type: VCButtonType) {
        // The send does not suspend and its result is discarded, so a closed or full channel
        // silently loses the event.
        scope.trySend(
            Outcome.Success(
                EventData(SubscriptionEvent.BUTTONS, type)
            )
        )
    }
}
