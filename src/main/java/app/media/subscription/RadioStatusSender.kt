/*
 * Forwards each VCMediaRadioStatus from a subscription into the producer channel as a Success
 * holding RADIO_STATUS EventData.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.state.EventData
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

class RadioStatusSender(
    private val scope: ProducerScope<Outcome<Any>>,
) : (VCMediaRadioStatus) -> Unit {
    override fun invoke(status: VCMediaRadioStatus) {
        // trySend does not suspend and its result is unchecked, so the status is lost whenever the
        // channel is closed or full.
        scope.trySend(
            Outcome.Success(
                EventData(SubscriptionEvent.RADIO_STATUS, status)
            )
        )
    }
}
