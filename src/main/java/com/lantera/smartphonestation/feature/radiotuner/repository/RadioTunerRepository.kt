package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.getValue
import com.lantera.smartphonestation.core.base.extensions.setValue
import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceType
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.model.isTunerSource
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerDABSlideshow
import com.lantera.smartphonestation.feature.radiotuner.model.toAudioSourceType
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerPlayingTimeState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerTab
import com.lantera.smartphonestation.feature.radiotuner.model.SourceChangeEvent
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isK9: Boolean,
    private val isRadioTunerAvailable: Boolean?,
) : IRadioTunerRepository, SpsKoinComponent {

    companion object {
        const val NUMBER_OF_AVAILABLE_PRESETS_PER_BAND = 12
        const val RADIO_STATUS_TAG = "Radio status"
        const val SEEK_OPERATION_TAG = "Seek operation"
        /**
         * Milliseconds, that is 20 seconds.
         */
        const val SEEK_OPERATION_TIMEOUT = 20000L
    }

    private var lastTunedPresetStation: RadioTunerStation? = null
    private var radioTunerScanJob: Job? = null
    private var radioTunerSeekJob: Job? = null

    val radioTunerErrorHandler: RadioTunerErrorHandler by inject()

    private val appStateHandler: AppStateHandler by inject()
    private val sdkManager: SpsSdkManager by inject()
    private val pimsRepository: IPimsRepository by inject()
    private val localPlayerHandler: ILocalPlayerHandler by inject()

    /**
     * These builders run during construction, before the properties declared below them are
     * initialized.
     */
    private val radioTunerStationsCacheFlow: SuspendCache<List<RadioTunerStation>> = buildRadioTunerStationsCacheFlow()
    private val radioTunerPresetsCacheFlow: SuspendCache<List<RadioTunerStation>> = buildRadioTunerPresetsCacheFlow()
    private val radioTunerSettingsCacheFlow: SuspendCache<RadioSettings> = buildRadioTunerSettingsCacheFlow()
    private val radioTunerAudioSourceCacheFlow: SuspendCache<List<AudioSource>> = buildRadioTunerAudioSourceCacheFlow()
    private val radioTunerAvailableTunerBandsCacheFlow: SuspendCache<List<RadioTunerBand>> =
        buildRadioTunerAvailableTunerBandsCacheFlow()
    private val radioTunerFrequencyRangesCacheFlow: SuspendCache<Map<RadioTunerBand, RadioFrequencyInfo>> =
        buildRadioTunerFrequencyRangesCacheFlow()

    override val radioTunerLastSeenSlideshowFlow: MutableStateFlow<RadioTunerDABSlideshow?> = MutableStateFlow(null)

    private val radioTunerCurrentTab: MutableStateFlow<RadioTunerTab?> = MutableStateFlow(null)

    private val isScanningStationsStateFlow = MutableStateFlow(false)
    private val isSeekingOngoingStateFlow = MutableStateFlow(false)
    private val isGoNextBandOngoingStateFlow = MutableStateFlow(false)

    /**
     * Replay of one lets late collectors get the latest state at once, and dropping the oldest
     * means emit never suspends; until the first state arrives, collectors and first() wait.
     */
    override val radioTunerStateFlow: MutableSharedFlow<RadioTunerState> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The property reads and writes go through a state flow via the getValue and setValue
     * extensions.
     */
    var radioTunerPlayingTimeState: RadioTunerPlayingTimeState? by MutableStateFlow<RadioTunerPlayingTimeState?>(null)

    /**
     * Only the newest pending event is kept, so sending never suspends and an unread older event
     * is replaced.
     */
    private val sourceChangeRequestEventChannel: Channel<SourceChangeEvent> = Channel(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // When the tuner is known to be unavailable, the feature starts out disabled.
    private val isTunerFeatureEnabled: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>(replay = 1).apply {
        // Only an explicit false seeds the flow; when availability is null or true it starts
        // empty.
        if (isRadioTunerAvailable == false) {
            tryEmit(false)
        }
    }

    private val isUpdatingFavoritesStateFlow = MutableStateFlow(false)
    private val isFrequencyBarEnabledStateFlow = MutableStateFlow(false)
    private val isStationLostFlow = MutableStateFlow(false)

    /**
     * Same single-slot policy: several triggers before a read collapse into one.
     */
    override val shouldTriggerStationLost: Channel<Unit> = Channel(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val radioTunerPresetMutex = Mutex()

    override fun startRoutines(coroutineScope: CoroutineScope) {
        with(coroutineScope) {
            initConnectionRoutine()
            initTunerAvailabilityRoutine()
            initSWCRoutine()
            initAnalyticsRoutine()
            initSavedScanRefreshRoutine()
            initLocalPlayerRoutine()
            initRadioStatusRoutine()
        }
    }

    /**
     * Null until a value has been emitted, for example when availability was unknown at
     * construction.
     */
    override fun isTunerFeatureEnabled(): Boolean? = isTunerFeatureEnabled.replayCache.firstOrNull()

    /**
     * Repeated equal values are dropped, so collectors only see actual toggles.
     */
    override fun isTunerFeatureEnabledFlow(): Flow<Boolean> =
        isTunerFeatureEnabled.distinctUntilChanged()

    override suspend fun setRadioTunerBand(band: RadioTunerBand) = withContext(defaultDispatcher) {
        val type = band.toAudioSourceType()
        setAudioSource(type)
    }

    override suspend fun setAudioSource(type: AudioSourceType) = withContext(defaultDispatcher) {
        // May fetch the source list; a missing source type fails the call instead of silently
        // doing nothing.
        val source = radioTunerAudioSourceCacheFlow
            .getCachedOrFetch()
            .firstOrNull { it.type == type }
            ?: throw IllegalStateException("Audio source $type not found")
        // A failed switch throws here, so the local player is left untouched.
        pimsRepository.setAudioSource(source.id).getOrThrow()
        // Switching to a tuner source pauses the local player
        if (source.isTunerSource) {
            localPlayerHandler.pause()
        }
    }

    /**
     * With a null band, the current band is kept; if already on the tuner with the same or no band
     * requested, nothing is switched.
     */
    override suspend fun setTunerSource(band: RadioTunerBand?) = withContext(defaultDispatcher) {
        // Suspends until a tuner state has been emitted at least once.
        val currentSource = radioTunerStateFlow.first()
        if (!currentSource.isTunerSource) {
            // Not in tuner when setTunerSource is called. Use the requested band, or the current one if none was requested.
            val type = (band ?: currentSource.band).toAudioSourceType()
            setAudioSource(type)
        } else if (band != null && currentSource.band != band) {
            // Already in tuner and another band requested.
            val type = band.toAudioSourceType()
            setAudioSource(type)
        }
    }

    /**
     * Suspends until the source flow emits its first value.
     */
    override suspend fun isTunerSource(): Boolean = isTunerSourceFlow().first()
}
