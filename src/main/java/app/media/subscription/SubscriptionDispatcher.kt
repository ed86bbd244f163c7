package app.media.subscription

import app.common.logging.Logger
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Starts, for each requested event in list order, the client's subscription of that event into
 * one producer scope, and keeps the scope open until its collector stops.
 */
class SubscriptionDispatcher(
    private val events: List<SubscriptionEvent>,
    private val client: VehicleAudioClient
) {
    suspend fun attachTo(scope: ProducerScope<Outcome<Any>>) {
        events.forEach { event ->
            when (event) {
                SubscriptionEvent.AUDIO_SOURCE -> client.observeSource(scope)
                SubscriptionEvent.BALANCE -> client.observeBalance(scope)
                SubscriptionEvent.BUTTONS -> client.observeMediaButtons(scope)
                SubscriptionEvent.EQUALIZER -> client.observeEqualizer(scope)
                SubscriptionEvent.MUTE -> client.observeMute(scope)
                SubscriptionEvent.RADIO_INFO -> client.observeTuner(scope)
                SubscriptionEvent.RADIO_STATUS -> client.observeRadioState(scope)
                SubscriptionEvent.VC_STATION -> client.observeStations(scope)
                SubscriptionEvent.VOLUME -> client.observeVolume(scope)
                // The scan reports the station lists it finds (ScanStationsCallback), tagged START_SCAN
                SubscriptionEvent.START_SCAN,
                SubscriptionEvent.PROGRAM_NAME,
                SubscriptionEvent.RADIO_ANNOUNCEMENT,
                SubscriptionEvent.SLIDESHOW -> client.observeNotified(event, scope)
            }
        }
        scope.awaitClose { Logger.LogSink.log("flow is closed") }
    }
}
