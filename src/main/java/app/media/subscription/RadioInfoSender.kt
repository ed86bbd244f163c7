/*
 * Forwards each VCRadioInfo from a subscription into the producer channel as a Success holding
 * RADIO_INFO EventData.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.state.EventData
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

class RadioInfoSender(
    private val scope: ProducerScope<Outcome<Any>>,
) : (VCRadioInfo) -> Unit {
    override fun invoke(radioInfo: VCRadioInfo) {
        // trySend does not suspend and its result is unchecked, so the update is lost if the
        // channel is closed or full.
        scope.trySend(
            Outcome.Success(
                EventData(SubscriptionEvent.RADIO_INFO, radioInfo)
            )
        )
    }
}
