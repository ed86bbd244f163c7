/*
 * Publishes each station list the SDK pushes on this subscription as a successful VC_STATION event
 * on the producer channel. Each call sends one event, so repeated pushes produce repeated events
 * on the same channel.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Publishes station lists from the SDK.
 *
 * SUCCESS:
 *  - SubscriptionEvent.VC_STATION
 *
 * NOTE:
 *  - This is NOT pending.
 */
internal class StationsSubscriptionCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // The cast throws on null or a non-List, and the list's elements go unchecked.
        publishStations(p1 as List<VCStation>)
    }

    private fun publishStations(stations: List<VCStation>) {
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.VC_STATION,
                    data = stations
                )
            )
        )
    }
}
