/*
 * Adapts the callback-based VehicleConnection to coroutines in three ways: one-shot suspend calls
 * that resume with an Outcome, notifyEvents flows fed by per-event subscriptions, and observe
 * functions that write into a producer scope owned by the caller.
 */
package app.media.subscription

import app.common.logging.Logger
import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import app.media.error.mapping.ErrorMapper
import app.vehicle.callbacks.VehicleConnection
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCBand
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no state of its own besides connection, so every call goes straight to it. Each request
 * suspends until one of its two callbacks fires, and each subscription pushes into whichever
 * channel it was given.
 */
class VehicleAudioClient(
    private val connection: VehicleConnection,
) : MediaRepository {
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
        // Subscriptions are registered in list order, one per element with no de-duplication. A
        // list holding VOLUME twice registers two volume subscriptions, and each update then
        // arrives twice. An empty list registers nothing, so the flow emits nothing and only ends
        // when it is cancelled.
        events.forEach { event ->
            when (event) {
                // Each branch registers callbacks with the connection and returns at once; values
                // reach the flow later, from those callbacks, through the enclosing ProducerScope.
                SubscriptionEvent.RADIO_ANNOUNCEMENT -> subscribeRadioAnnouncement()
                SubscriptionEvent.START_SCAN -> subscribeStartScan()
                SubscriptionEvent.VOLUME -> subscribeVolume()
                SubscriptionEvent.MUTE -> subscribeMute()
                SubscriptionEvent.RADIO_INFO -> subscribeRadioInfo()
                // VC_STATION takes the three-argument getStations form, while START_SCAN above
                // takes the four-argument form with an attach callback, so the two produce
                // different outcome sequences.
                SubscriptionEvent.VC_STATION -> subscribeStation()
                SubscriptionEvent.BUTTONS -> subscribeButtons()
                SubscriptionEvent.AUDIO_SOURCE -> subscribeAudioSource()
                SubscriptionEvent.PROGRAM_NAME -> subscribeProgramName()
                // Slideshow updates carry the raw image bytes, so a collector should expect
                // ByteArray values under this event.
                SubscriptionEvent.SLIDESHOW -> subscribeSlideshow()
                SubscriptionEvent.RADIO_STATUS -> subscribeRadioStatus()
                SubscriptionEvent.BALANCE -> subscribeBalance()
                // Events without a branch fall into else and are skipped silently, with no Failure
                // sent.
                SubscriptionEvent.EQUALIZER -> subscribeEqualizer()
                else -> { /* Ignore unsupported events */ }
            }
        }

        // Without this suspension the channelFlow block would end as soon as the subscriptions are
        // registered, closing the channel before any callback can send. It holds the flow open
        // until the collector cancels or the channel closes, and then only logs.
        awaitClose { Logger.LogSink.log("flow is closed") }
    }

    // Emits updates for every requested subscription event into one flow
    override suspend fun subscribe(events: List<SubscriptionEvent>): Flow<Outcome<Any>> = callbackFlow {
        // The flow's producer scope and this client are passed to SubscriptionDispatcher, so which
        // subscriptions are made and when this flow closes are decided there, not in this method.
        SubscriptionDispatcher(events, this@VehicleAudioClient).attachTo(this)
    }

    /**
     * The template for every request below. The coroutine suspends until the connection calls back
     * exactly once. The isActive check drops a callback that arrives after cancellation or after a
     * first resume, since resuming twice would throw. Cancelling the caller does not cancel the
     * connection request.
     */
    override suspend fun getAudioSources(): Outcome<List<VCAudioSource>> = suspendCancellableCoroutine { cont ->
        connection.getAudioSources(
            { sources ->
                if (cont.isActive) {
                    // The list is passed on as the connection delivered it, empty lists included.
                    cont.resume(Outcome.Success(sources))
                }
            },
            { error ->
                if (cont.isActive) {
                    // Connection errors never throw here; they become a Failure carrying whatever
                    // ErrorMapper.map produces.
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The volume goes to the connection unchecked, so any range check happens there. Success
     * carries only Unit, not the applied level.
     */
    override suspend fun setVolume(volume: Int): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setVolume(
            volume,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * id, time and source are forwarded unchanged in that order. The result only says whether the
     * connection accepted the request.
     */
    override suspend fun setPresetTime(id: Int, time: Long, source: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setPresetTime(
            id,
            time,
            source,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Same shape as setPresetTime, with an Int value in place of a Long time.
     */
    override suspend fun setPresetValue(id: Int, value: Int, source: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setPresetValue(
            id,
            value,
            source,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    override suspend fun savePreset(
        id: Long?,
        band: String,
        name: String,
        state: Int,
        favorite: Int,
        logoUrl: String?,
        sourceValue: Int?,
        kind: Int?
    ): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        // The band arrives as a name and is matched case-insensitively
        val band_resolved = VCBand.values().firstOrNull { it.name.equals(band, ignoreCase = true) }!!
        // The band lookup above runs before this call. A name that differs from a VCBand constant
        // only in letter case resolves to it. Any other string makes the !! throw a
        // NullPointerException inside this block, so the caller gets an exception instead of a
        // Failure and savePreset is never reached. The nullable id, logoUrl, sourceValue and kind
        // are passed on as given.
        connection.savePreset(
            VCPreset(
                id,
                band_resolved,
                name,
                state,
                favorite,
                logoUrl,
                sourceValue,
                kind
            ),
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * mode and value are forwarded untouched; the meaning of each mode code rests with the
     * connection.
     */
    override suspend fun selectSource(mode: Int, value: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.selectSource(
            mode,
            value,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Returns the preset list in one shot. Continuous preset changes come through observePresets
     * instead.
     */
    override suspend fun getPresets(): Outcome<List<VCPreset>> = suspendCancellableCoroutine { cont ->
        connection.getPresets(
            { items ->
                if (cont.isActive) {
                    cont.resume(Outcome.Success(items))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * A Success means only that the connection acknowledged the request; the track change itself
     * is reported, if at all, through a subscription.
     */
    override suspend fun nextTrack(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.nextTrack(
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Same acknowledgement-only result as nextTrack.
     */
    override suspend fun previousTrack(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.previousTrack(
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Toggles without reading the current state first. The resulting mute state has to be read
     * through subscribeMute or observeMute.
     */
    override suspend fun toggleMute(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.toggleMute(
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Acknowledgement-only, like the other Unit requests.
     */
    override suspend fun stopPlayback(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.stopPlayback(
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The balance value is forwarded unchecked.
     */
    override suspend fun setBalance(value: Int): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setBalance(
            value,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The first argument is always null here, and only mode selects the station.
     */
    override suspend fun selectStation(mode: Int): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.selectStation(
            null,
            mode,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The connection's success callback takes no value here, so this yields Unit. Use
     * getMediaSettingsState to get the actual VCMediaSettings.
     */
    override suspend fun getMediaSettings(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.getMediaSettings(
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The settings object is returned exactly as the connection delivered it.
     */
    override suspend fun getMediaSettingsState(): Outcome<VCMediaSettings> = suspendCancellableCoroutine { cont ->
        connection.getMediaSettingsState(
            { settings ->
                if (cont.isActive) {
                    cont.resume(Outcome.Success(settings))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The whole settings object is sent in one call, so fields the caller leaves unchanged are
     * sent as they stand.
     */
    override suspend fun applyMediaSettings(settings: VCMediaSettings): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.applyMediaSettings(
            settings,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The Boolean is forwarded as is.
     */
    override suspend fun setLoudness(enabled: Boolean): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setLoudness(
            enabled,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Unlike every other request here, a successful callback resumes with Pending rather than
     * Success. Callers that test for Success will never see one from this method. band stays a
     * string and is not resolved to a VCBand as savePreset does.
     */
    override suspend fun setFrequency(frequency: Int, band: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setFrequency(
            frequency,
            band,
            {
                if (cont.isActive) {
                    // Pending is created with no argument, so it carries no message.
                    cont.resume(Outcome.Pending())
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * One-shot form that passes null as the first argument. It is distinct from the two
     * getStations overloads used by the START_SCAN and VC_STATION subscriptions.
     */
    override suspend fun getStations(): Outcome<List<VCStation>> = suspendCancellableCoroutine { cont ->
        connection.getStations(
            null,
            { items ->
                if (cont.isActive) {
                    cont.resume(Outcome.Success(items))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * time and source are forwarded unchanged, in that order.
     */
    override suspend fun setSeekTime(time: Long, source: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setSeekTime(
            time,
            source,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The ranges come back as one VCFrequencyRanges object.
     */
    override suspend fun getFrequencyRanges(): Outcome<VCFrequencyRanges> = suspendCancellableCoroutine { cont ->
        connection.getFrequencyRanges(
            { ranges ->
                if (cont.isActive) {
                    cont.resume(Outcome.Success(ranges))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The value is forwarded unchecked.
     */
    override suspend fun setTreble(value: Int): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setTreble(
            value,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * The three values go into the VCEqualizer constructor by position, so their order here fixes
     * which field each lands in.
     */
    override suspend fun setEqualizer(fader: Int, balance: Int, slider4: Int): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setEqualizer(
            VCEqualizer(fader, balance, slider4),
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Calls setPresetInBand with null first, then the index and band string as given.
     */
    override suspend fun startPreset(index: Int, band: String): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.setPresetInBand(
            null,
            index,
            band,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Calls connection.seekNext with null and returns only Unit on success, so no frequency value
     * comes back from this method.
     */
    override suspend fun getFrequencyData(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.seekNext(
            null,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /**
     * Calls connection.seekPrevious with null and returns Unit; any resulting state arrives only
     * through subscriptions.
     */
    override suspend fun getRadioState(): Outcome<Unit> = suspendCancellableCoroutine { cont ->
        connection.seekPrevious(
            null,
            {
                if (cont.isActive) {
                    cont.resume(Outcome.Success(Unit))
                }
            },
            { error ->
                if (cont.isActive) {
                    cont.resume(Outcome.Failure(ErrorMapper.map(error)))
                }
            }
        )
    }

    /*
     * The subscriptions notifyEvents makes, one per event, into its channel. The attached notice is
     * sent as Pending, each update as Success tagged with its event, each error as Failure.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeRadioAnnouncement() =
        connection.getRadioAnnouncement(
            null,
            RadioAnnouncementAttachedCallback(this),
            RadioAnnouncementCallback(this),
            RadioAnnouncementErrorCallback(this)
        )

    /**
     * Passes three callbacks, the first for the attach notice, to the four-argument getStations
     * overload.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeStartScan() =
        connection.getStations(null, ScanAttachedCallback(this), ScanStationsCallback(this), ScanErrorCallback(this))

    /**
     * Volume changes come from getMediaVolume, which is a different connection call from
     * subscribeVolume used by observeVolume.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeVolume() =
        connection.getMediaVolume(null, VolumeAttachedNotifier(this), VolumeChangeListener(this), VolumeErrorListener(this))

    /**
     * ProducerErrorHandler is shared with the program name, radio status and equalizer
     * subscriptions, so their errors take the same path into the channel.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeMute() =
        connection.getMute(null, MuteAttachedCallback(this), MuteCallback(this), ProducerErrorHandler(this))

    /**
     * Errors go through ChannelErrorSender here, not the ProducerErrorHandler used by mute.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeRadioInfo() =
        connection.getRadioInfo(null, RadioInfoAttachedCallback(this), RadioInfoSender(this), ChannelErrorSender(this))

    // The station list has no attach step: each list read arrives as VC_STATION.
    private fun ProducerScope<Outcome<Any?>>.subscribeStation() =
        connection.getStations(null, StationsSubscriptionCallback(this), ChannelErrorSenderAlt(this))

    /**
     * The button set is fixed to these four types, the same four that observeMediaButtons passes.
     * Buttons outside this array are not requested.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeButtons() =
        connection.getButtonStates(
            null,
            arrayOf(VCButtonType.AUDIO_SOURCE, VCButtonType.HOME, VCButtonType.NEXT, VCButtonType.PREVIOUS),
            ButtonsAttachedSender(this),
            ButtonsSender(this),
            ChannelErrorSenderAlt2(this)
        )

    /**
     * Audio source changes use their own error sender, ChannelErrorSenderAlt3.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeAudioSource() =
        connection.getAudioSource(null, AudioSourceAttachedSender(this), AudioSourceSender(this), ChannelErrorSenderAlt3(this))

    /**
     * Inline callbacks replace callback classes here. trySend never suspends and its result is
     * ignored, so an update arriving when the channel is closed, or its buffer full, is dropped
     * without notice.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeProgramName() {
        val scope = this
        // The attach callback sends a Pending with a fixed message. Each metadata update is
        // wrapped in EventData tagged PROGRAM_NAME so the collector can tell it apart from other
        // events in the shared flow.
        connection.getRadioMetadata(
            null,
            { scope.trySend(Outcome.Pending("Program name subscriber attached")) },
            { metadata: VCRadioMetadata ->
                scope.trySend(Outcome.Success(EventData(SubscriptionEvent.PROGRAM_NAME, metadata)))
            },
            ProducerErrorHandler(scope)
        )
    }

    /**
     * The attach and error steps use callback classes, while the image callback is inline and
     * sends the bytes tagged SLIDESHOW.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeSlideshow() {
        val scope = this
        connection.getSlideshow(
            null,
            SlideshowAttachedNotifier(scope),
            { image: ByteArray -> scope.trySend(Outcome.Success(EventData(SubscriptionEvent.SLIDESHOW, image))) },
            SlideshowErrorListener(scope)
        )
    }

    /**
     * Shares ProducerErrorHandler with mute, program name and equalizer.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeRadioStatus() =
        connection.getRadioStatusDetails(null, RadioStatusAttachedSender(this), RadioStatusSender(this), ProducerErrorHandler(this))

    /**
     * Balance is read through getVolumeLevel, not through subscribeBalance, which observeBalance
     * uses.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeBalance() =
        connection.getVolumeLevel(null, BalanceAttachedCallback(this), BalanceUpdateCallback(this), BalanceErrorCallback(this))

    /**
     * Uses the same getEqualizerSettings call as observeEqualizer. Here values are tagged
     * EQUALIZER and Pending carries a message, while observeEqualizer sends both bare.
     */
    private fun ProducerScope<Outcome<Any?>>.subscribeEqualizer() {
        val scope = this
        connection.getEqualizerSettings(
            null,
            { scope.trySend(Outcome.Pending("Equalizer subscriber attached")) },
            { equalizer: VCEqualizer ->
                scope.trySend(Outcome.Success(EventData(SubscriptionEvent.EQUALIZER, equalizer)))
            },
            ProducerErrorHandler(scope)
        )
    }

    /**
     * Each observe function writes untagged values into the caller's scope: an argument-free
     * Pending on attach, the raw payload on Success, and a mapped Failure on error. The caller
     * owns the scope and must keep it open. Updates go out with trySend, so any that arrive after
     * it closes are dropped.
     */
    fun observeMediaButtons(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeMediaButtons(
            arrayOf(VCButtonType.AUDIO_SOURCE, VCButtonType.HOME, VCButtonType.NEXT, VCButtonType.PREVIOUS),
            { cont.trySend(Outcome.Pending()) },
            { payload ->
                cont.trySend(Outcome.Success(payload))
            },
            { error ->
                cont.trySend(Outcome.Failure(ErrorMapper.map(error)))
            }
        )
    }

    /**
     * Passes null as the first argument, then the three callbacks, like observePresets,
     * observeStations and observeFrequency.
     */
    fun observeSource(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeSource(
            null,
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * subscribeRadioState takes only the three callbacks, with no leading null.
     */
    fun observeRadioState(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeRadioState(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Preset updates arrive as raw values. Callers must cast them, since the scope is typed
     * Outcome<Any>.
     */
    fun observePresets(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribePresets(
            null,
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * A subscription, not a one-shot read: unlike getStations, it keeps sending each new station
     * value.
     */
    fun observeStations(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeStations(
            null,
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Tuner updates take no leading argument.
     */
    fun observeTuner(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeTuner(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Seek updates are sent without any tagging, so a scope shared with other observers cannot
     * tell them apart by type alone.
     */
    fun observeSeek(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeSeek(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Uses subscribeVolume, whereas notifyEvents' VOLUME uses getMediaVolume, so the two paths may
     * deliver different value types.
     */
    fun observeVolume(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeVolume(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Uses subscribeBalance, whereas notifyEvents' BALANCE uses getVolumeLevel.
     */
    fun observeBalance(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeBalance(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Passes null first, like the other source-style subscriptions.
     */
    fun observeFrequency(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeFrequency(
            null,
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Goes through getEqualizerSettings, the same connection call as subscribeEqualizer, but with
     * bare values and an argument-free Pending.
     */
    fun observeEqualizer(cont: ProducerScope<Outcome<Any>>) {
        connection.getEqualizerSettings(
            null,
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Loudness updates are forwarded raw.
     */
    fun observeLoudness(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeLoudness(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * Uses subscribeMute, whereas notifyEvents' MUTE uses getMute.
     */
    fun observeMute(cont: ProducerScope<Outcome<Any>>) {
        connection.subscribeMute(
            { cont.trySend(Outcome.Pending()) },
            { value -> cont.trySend(Outcome.Success(value)) },
            { error -> cont.trySend(Outcome.Failure(ErrorMapper.map(error))) }
        )
    }

    /**
     * The events no observe form subscribes (the scan's station lists, the program name, the radio
     * announcements, the slideshow): notifyEvents' own subscription of [event], each of its
     * outcomes sent on into [cont].
     */
    fun observeNotified(event: SubscriptionEvent, cont: ProducerScope<Outcome<Any>>) {
        // Collection runs in a child coroutine of cont, so this returns at once. Cancelling cont
        // cancels the collection, which in turn cancels the inner channelFlow and ends it through
        // its awaitClose.
        cont.launch {
            // An event that notifyEvents does not handle yields a flow that never emits, leaving
            // this child coroutine waiting until cont is cancelled. Each outcome is rebuilt as
            // Outcome<Any> to match cont's type. send suspends when cont's buffer is full, so
            // these outcomes wait for room instead of being dropped as trySend would drop them.
            notifyEvents(listOf(event)).collect { outcome ->
                cont.send(
                    when (outcome) {
                        is Outcome.Pending -> Outcome.Pending<Any>(outcome.value)
                        is Outcome.Success -> Outcome.Success<Any>(outcome.value)
                        is Outcome.Failure -> Outcome.Failure<Any>(outcome.error)
                    }
                )
            }
        }
    }
}
