package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsParams
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.min
import com.lantera.smartphonestation.core.base.extensions.coroutine.combineConditionsFlow
import com.lantera.smartphonestation.core.base.extensions.coroutine.throttle
import com.lantera.smartphonestation.core.base.extensions.coroutine.withPrevious
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerPlayingTimeState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RadioTunerRepository : IRadioTunerRepository {

    /**
     * Replay of 1 means first() returns the latest state, and it suspends until a value has been
     * emitted.
     */
    val isTunerFeatureEnabled = MutableSharedFlow<Boolean>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val isStationLostFlow = MutableStateFlow(false)

    // ----------------------------------------------------- INIT -------------------------------------------------------

    fun initSWCRoutine(scope: CoroutineScope) {

        val steeringWheelControlHandlerEventFlow = pimsRepository.steeringWheelControlHandler.swcEventFlow

        // UP/DOWN

        steeringWheelControlHandlerEventFlow
            .filter { isTunerFeatureEnabledFlow().first() }
            .onEach {
                // Any steering wheel event while the tuner is enabled ends the current playing
                // session. It runs in its own coroutine so the event chain is not held up.
                scope.launch {
                    stopTrackingPlayingTime()
                }
            }
            .filter { isTunerFeatureEnabled.first() }
            .filter { it == PimsSWCEvent.Type.SWITCH_UP || it == PimsSWCEvent.Type.SWITCH_DOWN }
            .onEach { eventType ->

                radioTunerErrorHandler.catch {

                    val nextStationKey = radioTunerService.getNextRadioTunerStation(eventType == PimsSWCEvent.Type.SWITCH_UP)

                    tuneToStation(nextStationKey)
                }
            }
            .launchIn(scope)

        // SOURCE

        steeringWheelControlHandlerEventFlow
            .filter { it == PimsSWCEvent.Type.SOURCE_SELECTION }
            .onEach {

                radioTunerErrorHandler.catch {

                    // The stop request is sent for every source event, whatever the tuner feature
                    // state.
                    radioTunerService.requestRadioStop()
                }
            }
            .launchIn(scope)
    }

    fun initAnalyticsRoutine(scope: CoroutineScope) {

        scope.launch {

            isTunerFeatureEnabledFlow()
                .filter { it }
                .flatMapLatest {
                    // drop(1) skips the band that is current when the feature turns on, so only
                    // later band switches are tracked.
                    automaticSwitchingBandFlow.drop(1)
                }
                .distinctUntilChanged()
                .collect { band ->

                    val screenName = "topBand"
                    val bandValue = band.name.uppercase()

                    AnalyticsTracker.trackFlat(
                        eventInfo = "topBandSelect",
                        category = AnalyticsParams.Category.BAND,
                        action = "$screenName::$bandValue",
                        label = ""
                    )
                }
        }
    }

    /**
     * Refreshes the saved scan while PIMS is connected, the tuner feature is enabled and the SDK is in foreground
     */
    fun initSavedScanRefreshRoutine(scope: CoroutineScope) {

        combineConditionsFlow(isConnectedFlow(pimsRepository), isTunerFeatureEnabled, sdkManager.isSdkForegroundFlow())
            .distinctUntilChanged()
            .flatMapLatest { letRefresh ->

                if (letRefresh) flowOf(letRefresh) else emptyFlow()
            }
            .throttle { if (it) 0L else 1.min }
            .onEach {
                scope.launch {
                    radioTunerService.refreshSavedScan()
                }
            }
            .launchIn(scope)
    }

    /**
     * Handles the local player allocation driven by the tuner feature state
     */
    fun initLocalPlayerRoutine(scope: CoroutineScope) {

        // With capacity 1 and DROP_OLDEST, trySend never fails, and repeated requests collapse
        // into one.
        val allocatePlayerReference = Channel<Unit>(1, BufferOverflow.DROP_OLDEST)

        isTunerFeatureEnabled.filter { it.not() }
            .flatMapLatest { isTunerFeatureEnabled ->

                if (isTunerFeatureEnabled) emptyFlow()
                else flowOf(true)
            }
            .onEach {
                allocatePlayerReference.trySend(Unit)
            }
            .launchIn(scope)

        scope.launch {

            for (i in allocatePlayerReference) {

                @Suppress("UNUSED")
                radioTunerPlayerService.getPlayer()

                // Only the first request is served: the player is fetched once, and later disables
                // do nothing.
                break
            }
        }
    }

    fun initRadioStatusRoutine(scope: CoroutineScope) {

        pimsRepository.radioStatusFlow
            .mapNotNull { result ->

                result.getOrNull()?.isStationLost
            }
            .onEach {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "Radio status: isStationLost --> $it")
                isStationLostFlow.value = it
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)

        // Updates the lost status on changes of the lost state and of the automatic band switch
        isStationLostFlow.withPrevious()
            .combine(automaticSwitchingBandFlow.map { it.isSwitching }.withPrevious()) { isStationLost, bandSwitch -> isStationLost to bandSwitch }
            .onEach {

                val (isStationLost, bandSwitch) = it
                val (previousIsStationLost, currentIsStationLost) = isStationLost
                val (previousBandSwitch, currentBandSwitch) = bandSwitch

                // A missing previous value counts as false, so the first emission can already
                // trigger a transition.
                val wasStationLost = previousIsStationLost == true
                val wasBandSwitching = previousBandSwitch == true

                when {
                    !wasStationLost && currentIsStationLost -> updateStationLostStatus(!currentBandSwitch)
                    wasStationLost && !currentIsStationLost -> updateStationLostStatus(false)
                    !wasBandSwitching && currentBandSwitch -> updateStationLostStatus(false)
                    wasBandSwitching && !currentBandSwitch -> updateStationLostStatus(currentIsStationLost)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)

        // Reset isStationLost on tuner feature or connection changes
        channelFlow {

            // Starts as null so the first connection value always differs and forces a reset.
            var previousConnectedState: Any? = null

            isTunerFeatureEnabledFlow().flatMapLatest { isTunerFeatureEnabled ->

                pimsRepository.isBTConnectedFlow().mapNotNull { isConnected ->

                    val forceCheckLost = isTunerFeatureEnabled == false || previousConnectedState != isConnected

                    previousConnectedState = isConnected

                    // On connect the reset waits one second and happens only when forced. On
                    // disconnect it is sent immediately.
                    if (isConnected) {

                        // When phone is connected, wait 1 second before resetting
                        delay(timeMillis = TimeUnit.SECONDS.toMillis(1))

                        if (forceCheckLost) send(Unit)
                    } else {
                        send(Unit)
                    }
                }
            }.launchIn(this)
        }.onEach {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "Radio status: isStationLost --> false [reset because station was changed]")
            isStationLostFlow.value = false
        }.flowOn(Dispatchers.IO).launchIn(scope)
    }

    // --------------------------------------------- TRACKING PLAYING TIME --------------------------------------------

    fun startTrackingPlayingTime(
        radioTunerStation: RadioTunerStation
    ) {
        // Starting a new station first closes any running session, so its listening time is
        // reported.
        if (radioTunerPlayingTimeState != null) stopTrackingPlayingTime()

        radioTunerPlayingTimeState = RadioTunerPlayingTimeState(radioTunerStation, System.currentTimeMillis())
    }

    fun stopTrackingPlayingTime() {

        if (radioTunerPlayingTimeState != null) {

            val existingPlayingTime = radioTunerPlayingTimeState?.playingTimeMillis ?: 0L

            // The stored playingTimeMillis holds the start timestamp set in
            // startTrackingPlayingTime, so subtracting it gives the elapsed time. For example, a
            // start of 1_000_000 and a stop at 1_090_000 gives 90_000 ms.
            val playingTimeMillis = System.currentTimeMillis() - existingPlayingTime

            val updatedPlayingTimeState = radioTunerPlayingTimeState?.copy(playingTimeMillis = playingTimeMillis)
            // The state is cleared before tracking, so a second stop call finds null and reports
            // nothing twice.
            radioTunerPlayingTimeState = null

            val playingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(updatedPlayingTimeState?.playingTimeMillis ?: 0L)

            // Only sessions longer than 60 whole seconds are reported. toSeconds truncates, so
            // 60_999 ms becomes 60 and is not tracked.
            if (updatedPlayingTimeState != null && playingTimeSeconds > 60) {

                val screenName = updatedPlayingTimeState.radioTunerStation.band.name.uppercase()

                val frequency = when (updatedPlayingTimeState.radioTunerStation.band) {
                    // DAB stations report the literal "NULL" instead of a frequency.
                    RadioTunerBand.DAB -> "NULL"
                    else -> updatedPlayingTimeState.radioTunerStation.frequency.toString()
                }

                val sid = updatedPlayingTimeState.radioTunerStation.sid?.toString() ?: "NULL"

                val timeValue = playingTimeSeconds

                AnalyticsTracker.track(
                    AnalyticsEvent.action(
                        "radioTuner",
                        "time::StopListening",
                        "$screenName::$frequency::$sid::$timeValue"
                    )
                )
            }
        }
    }
}
