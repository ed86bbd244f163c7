package com.lantera.smartphonestation.feature.radiotuner.repository

import android.app.Application
import android.content.Context
import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.base.extensions.coroutine.runSafely
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@OptIn(ExperimentalCoroutinesApi::class)
class RadioTunerRepository @Inject constructor(
    private val radioTunerConfigurationApi: RadioTunerConfigurationApi,
    private val radioTunerTunerApi: RadioTunerTunerApi,
    private val radioTunerPresetsApi: RadioTunerPresetsApi,
    private val radioTunerSdrApi: RadioTunerSdrApi,
    @ApplicationContext private val context: Context,
) : IRadioTunerRepository {

    /**
     * This is false whenever the context is not an Application.
     */
    private val isK9 = (context as? Application)?.isCurrentArmK9Android() ?: false

    private var radioTunerSeekJob: Job? = null
    private var radioTunerScanJob: Job? = null

    private val radioTunerAvailableTunerBandsCacheFlow = SuspendCache<List<RadioTunerBand>>(
        fetch = ::getAvailableTunerBandsInternal,
    )

    private val radioTunerFrequencyRangesCacheFlow = SuspendCache<Map<RadioTunerBand, RadioFrequencyInfo>>(
        fetch = ::getPimsRadioFrequencyInfo,
    )

    private val radioTunerStationsCacheFlow = SuspendCache<List<RadioTunerStation>>(
        fetch = ::getRadioStationsInternal,
    )

    private val radioTunerPresetsCacheFlow = SuspendCache<List<RadioTunerStation>>(
        fetch = ::getStationPresetsInternal,
    )

    private val radioTunerSettingsCacheFlow = SuspendCache<RadioSettings>(
        fetch = ::getPimsRadioSettings,
    )

    private val radioTunerAudioSourceCacheFlow = SuspendCache<List<AudioSource>>(
        fetch = ::getAudioSourceBarItems,
    )

    private val isScanningStationsStateFlow = MutableStateFlow(false)
    private val isSeekingOngoingStateFlow = MutableStateFlow(false)
    private val isGoNextBandOngoingStateFlow = MutableStateFlow(false)

    /**
     * One replayed value gives late collectors the latest state. DROP_OLDEST means tryEmit never
     * fails or suspends.
     */
    private val radioTunerStateFlow = MutableSharedFlow<RadioTunerState>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val isTunerFeatureEnabled = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val isStationLostFlow = MutableStateFlow(false)
    
    /**
     * This is a rendezvous channel, so a signal is handed over only while a receiver is waiting.
     */
    private val shouldTriggerStationLost = Channel<Unit>(capacity = Channel.RENDEZVOUS)

    // region Cache
    suspend fun preloadCache() {
        val availableTunerBands = runSafely { radioTunerAvailableTunerBandsCacheFlow.forceFetch() }
        // A null or empty band list counts as the tuner feature being off. tryEmit always succeeds
        // here because overflow drops the oldest value.
        isTunerFeatureEnabled.tryEmit(!availableTunerBands.isNullOrEmpty())

        // With no tuner bands there is nothing to preload, but observers have already been told
        // the feature is off.
        if (availableTunerBands.isNullOrEmpty()) return

        // supervisorScope keeps one failing preload from cancelling its siblings, and this call
        // returns only after every launched preload has finished.
        supervisorScope {
            launch { preloadStations() }
            launch { preloadPresets() }

            // Audio sources are only preloaded on K9.
            if (isK9) {
                launch { preloadAudioSources() }
            }
        }
    }

    /**
     * Both preloads run at the same time, and a failure in one doesn't cancel the other.
     */
    suspend fun preloadStationWithPreset() = supervisorScope {
        launch { preloadLastTunedStation() }
        launch { preloadPresetStation() }
    }

    suspend fun preloadFrequencyRanges() {
        runSafely { radioTunerFrequencyRangesCacheFlow.forceFetch() }
    }

    suspend fun preloadRadioSettings() {
        runSafely { radioTunerSettingsCacheFlow.forceFetch() }
    }

    fun clearCache() {
        radioTunerStationsCacheFlow.clearCache()
        radioTunerPresetsCacheFlow.clearCache()
        radioTunerAudioSourceCacheFlow.clearCache()
        radioTunerAvailableTunerBandsCacheFlow.clearCache()
        radioTunerSettingsCacheFlow.clearCache()
        radioTunerFrequencyRangesCacheFlow.clearCache()

        // This drops the replayed state so new collectors don't get stale values after a
        // disconnect.
        radioTunerStateFlow.resetReplayCache()

        isScanningStationsStateFlow.value = false

        radioTunerScanJob = null
        radioTunerSeekJob?.cancel()
        radioTunerSeekJob = null
        isSeekingOngoingStateFlow.value = false
        isGoNextBandOngoingStateFlow.value = false
        setCurrentTunerTab(null)
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "Radio status: isStationLost --> false [reset after disconneection]",
        )
        isStationLostFlow.value = false
        // This takes a signal only if a sender is suspended on the channel right now, so a pending
        // station-lost trigger is not delivered after the reset.
        shouldTriggerStationLost.tryReceive()
        setLastTunedPresetStation(null)
    }

    fun initTunerAvailabilityRoutine(scope: CoroutineScope) {
        isTunerFeatureEnabled
            .filter { it }
            .flatMapLatest {
                // combine waits until both flows have emitted once, then re-evaluates on every
                // change to either band.
                combine(
                    radioTunerConfigurationApi.getRadioTunerLastTunedBand(),
                    radioTunerTunerApi.getRadioTunerCurrentBand(),
                    ::Pair,
                )
            }
            .onEach { (lastTunedBand, currentBand) ->
                getRadioTunerErrorHandler().`catch` {
                    tuneBandAvailability(
                        lastTunedBand = lastTunedBand,
                        currentBand = currentBand,
                    )
                }
            }
            .launchIn(scope)
    }
}
