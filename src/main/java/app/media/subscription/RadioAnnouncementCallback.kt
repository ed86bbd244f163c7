/*
 * Forwards each radio announcement from the SDK, unchanged, as a successful RADIO_ANNOUNCEMENT
 * event on the producer channel.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Handles radio announcement event emitted by the SDK.
 */
internal class RadioAnnouncementCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // The cast throws if p1 is null or not a VCRadioAnnouncement.
        publishAnnouncement(p1 as VCRadioAnnouncement)
    }

    private fun publishAnnouncement(event: VCRadioAnnouncement) {
        // The send does not wait, so if the channel is closed or full, the announcement is lost.
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.RADIO_ANNOUNCEMENT,
                    data = event
                )
            )
        )
    }
}
