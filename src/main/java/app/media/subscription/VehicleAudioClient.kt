package app.media.subscription

import app.common.logging.Logger
import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class VehicleAudioClient() {
    /**
     * Subscribes to a list of media events and emits [Outcome] objects to the resulting flow.
     *
     * This function acts as a dispatcher that routes to specialized internal functions based on the
     * [SubscriptionEvent] type. It utilizes a producer scope (via [channelFlow]) to safely send data
     * from callback-based APIs.
     *
     * @param events A list of [SubscriptionEvent] types to subscribe to.
     * @return A flow emitting [Outcome] objects containing [EventData] for the requested events.
     */
    fun notifyEvents(events: List<SubscriptionEvent>)  = channelFlow<Outcome<Any?>> {
        // Entries are handled in list order, one call each, so a repeated event subscribes twice.
        // An empty list subscribes nothing but still keeps the flow open.
        events.forEach { event ->
            when (event) {
                SubscriptionEvent.RADIO_ANNOUNCEMENT -> subscribeRadioAnnouncement()
                SubscriptionEvent.START_SCAN -> subscribeStartScan()
                SubscriptionEvent.VOLUME -> subscribeVolume()
                SubscriptionEvent.MUTE -> subscribeMute()
                SubscriptionEvent.RADIO_INFO -> subscribeRadioInfo()
                SubscriptionEvent.VC_STATION -> subscribeStation()
                SubscriptionEvent.BUTTONS -> subscribeButtons()
                SubscriptionEvent.AUDIO_SOURCE -> subscribeAudioSource()
                SubscriptionEvent.PROGRAM_NAME -> subscribeProgramName()
                SubscriptionEvent.SLIDESHOW -> subscribeSlideshow()
                SubscriptionEvent.RADIO_STATUS -> subscribeRadioStatus()
                SubscriptionEvent.BALANCE -> subscribeBalance()
                SubscriptionEvent.EQUALIZER -> subscribeEqualizer()
                else -> { /* Ignore unsupported events */ }
            }
        }

        // Suspends until the collector cancels or the channel is closed. Without it, channelFlow
        // would complete as soon as this block returns, closing the channel before any callback
        // could send.
        awaitClose { Logger.LogSink.log("flow is closed") }
    }

}
