/*
 * Publishes each station list the SDK reports during a scan as a successful START_SCAN event,
 * passing the same list object on.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Publishes scan station results coming from the SDK.
 *
 * SUCCESS:
 *  - Carries List<VCStation>
 *  - Emitted as SubscriptionEvent.START_SCAN
 */
internal class ScanStationsCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // The cast throws on null or a non-List, but elements are unchecked, so a wrong element
        // fails only when a consumer reads it as VCStation.
        publishStations(p1 as List<VCStation>)
    }

    private fun publishStations(stations: List<VCStation>) {
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.START_SCAN,
                    data = stations
                )
            )
        )
    }
}
