/*
 * Bridges the radio tuner screens to the PIMS repository: station lists, presets, settings, audio
 * sources, offered bands and frequency ranges are each held in a SuspendCache that is refetched on
 * change notifications, connection changes or explicit preloads. The tuner state in
 * radioTunerStateFlow is derived from the current audio source, and most band and source queries
 * read it, so they wait until that state routine has emitted once. startRoutines must be called
 * with a long-lived scope before the state, steering wheel, status and analytics logic runs.
 * preloadCache publishes whether the feature is enabled, and clearCache resets caches, jobs and
 * flags after a disconnection. Preset edits are serialized by a mutex and written back into the
 * preset cache after each confirmed PIMS call.
 */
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
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.pimswrapper.model.CeaError
import kotlinx.coroutines.sync.withLock
import android.os.ServiceSpecificException
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioAudioSource
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerSettings
import com.lantera.smartphonestation.feature.radiotuner.model.SignalStrength
import com.lantera.smartphonestation.feature.radiotuner.model.toPimsBand
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerAnnouncementType
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerAnnouncementType
import kotlinx.coroutines.SupervisorJob
import com.lantera.smartphonestation.core.base.extensions.coroutine.first
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceId
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.pimswrapper.repository.IPims
import com.lantera.smartphonestation.feature.pimswrapper.repository.IPimsMessage
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsRemoteException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import android.app.Application
import android.content.Context
import com.lantera.smartphonestation.core.base.extensions.coroutine.runSafely
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.supervisorScope
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsParams
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.min
import com.lantera.smartphonestation.core.base.extensions.coroutine.combineConditionsFlow
import com.lantera.smartphonestation.core.base.extensions.coroutine.throttle
import com.lantera.smartphonestation.core.base.extensions.coroutine.withPrevious
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import com.lantera.smartphonestation.core.base.extensions.second
import com.lantera.smartphonestation.core.base.extensions.coroutine.suspendCache
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerBandOrNull
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import java.util.Locale

/**
 * Repository for the tuner feature. isK9 gates the settings and audio source refresh on
 * connection, the audio source preload and the announcement and settings checks;
 * isRadioTunerAvailable set to false starts the feature disabled and makes the band builder return
 * no bands. Blocking PIMS calls run on defaultDispatcher, which is IO unless a caller passes
 * another.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isK9: Boolean,
    private val isRadioTunerAvailable: Boolean?,
) : IRadioTunerRepository, SpsKoinComponent {

    companion object {
        /**
         * Twelve slots per band, the same count as the 0..11 range that
         * findFirstAvailablePresetIndexForBand searches.
         */
        const val NUMBER_OF_AVAILABLE_PRESETS_PER_BAND = 12
        const val RADIO_STATUS_TAG = "Radio status"
        const val SEEK_OPERATION_TAG = "Seek operation"
        const val SEEK_OPERATION_TIMEOUT = 20000L
    }

    /**
     * Set by startPreset only after PIMS accepted the preset and by preloadPresetStation;
     * clearCache sets it back to null.
     */
    private var lastTunedPresetStation: RadioTunerStation? = null
    /**
     * Lets startRadioTunerStationsScan refuse a second scan while one is active, and lets
     * stopRadioTunerStationsScan and clearCache cancel the running one.
     */
    private var radioTunerScanJob: Job? = null
    /**
     * clearCache cancels it and drops the reference together with resetting
     * isSeekingOngoingStateFlow.
     */
    private var radioTunerSeekJob: Job? = null

    /**
     * Public so callers share one handler; the steering wheel routine wraps each tuning request in
     * its catch.
     */
    val radioTunerErrorHandler: RadioTunerErrorHandler by inject()

    /**
     * Every dependency is resolved lazily through Koin's inject delegate, on first access rather
     * than at construction.
     */
    private val appStateHandler: AppStateHandler by inject()
    private val sdkManager: SpsSdkManager by inject()
    private val pimsRepository: IPimsRepository by inject()
    private val localPlayerHandler: ILocalPlayerHandler by inject()
    private val radioTunerConfigurationApi: RadioTunerConfigurationApi by inject()
    private val radioTunerTunerApi: RadioTunerTunerApi by inject()


    /**
     * Stations cache: a fetch asks PIMS for the DAB and FM station list. Both list-changed
     * notifications are mapped to Unit before being handed to triggerOnExternal, so only the fact
     * of a change is passed on, never its payload.
     */
    private val radioTunerStationsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestDabFmStations().map { it.toFactory(ComponentSize.L) }
    }.also {
        it.triggerOnExternal(
            pimsRepository.getDabStationListDidChangedNotification().map { Unit },
        )
        it.triggerOnExternal(
            pimsRepository.getFmStationListDidChangedNotification().map { Unit },
        )
    }
    /**
     * Presets cache, fed the same way by the favourites change notification. savePreset and
     * removePreset also push lists into it with tryEmit, and failing preset calls force a refetch.
     */
    private val radioTunerPresetsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestDabFmFavourites().map { it.toFactory(ComponentSize.L) }
    }.also {
        it.triggerOnExternal(pimsRepository.getFavouritesChangeNotification().map { Unit })
    }

    /**
     * Settings cache with no dispatcher argument; setRadioTunerSettings writes the accepted
     * settings back into it, and isRadioSettingsEnabled reads its current value without
     * suspending.
     */
    private val radioTunerSettingsCacheFlow = SuspendCache<RadioSettings>(
        fetch = ::getPimsRadioSettings,
    )

    /**
     * Audio source cache; initConnectionRoutine force-refreshes it on a K9 connection and
     * invalidates it otherwise, and getCurrentAudioSourceFlow derives the tuner state from it.
     */
    private val radioTunerAudioSourceCacheFlow = SuspendCache<List<AudioSource>>(
        fetch = ::getAudioSourceBarItems,
    )

    /**
     * Offered bands cache; its forced fetch in preloadCache decides whether the tuner feature is
     * enabled.
     */
    private val radioTunerAvailableTunerBandsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestAvailableBvaFrequencyRanges().toAvailableBandsList()
    }

    /**
     * Frequency ranges per band, read by isFrequencyInBandRange.
     */
    private val radioTunerFrequencyRangesCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestBvaFrequencyRanges().toBandsMap()
    }

    /**
     * Null until setDABSlideshowSeen stores one; getDABSlideshowSeenFlow filters that null out.
     */
    override val radioTunerLastSeenSlideshowFlow: MutableStateFlow<RadioTunerDABSlideshow?> = MutableStateFlow(null)

    /**
     * A null tab means not resolved yet: getCurrentTunerTabFlow resolves it from the presets, and
     * setCurrentTunerTab(null), clearCache and updateRadioTunerFavoriteList reset it to null to
     * force a new resolution.
     */
    private val radioTunerCurrentTab: MutableStateFlow<RadioTunerTab?> = MutableStateFlow(null)

    /**
     * True from the start of scanRadioTunerStations until its finally block, or until a successful
     * stop.
     */
    private val isScanningStationsStateFlow = MutableStateFlow(false)
    /**
     * Reset to false by clearCache.
     */
    private val isSeekingOngoingStateFlow = MutableStateFlow(false)
    /**
     * Held true by goNextBand for the whole band switch, including the wait for the new band.
     */
    private val isGoNextBandOngoingStateFlow = MutableStateFlow(false)

    /**
     * Replays the latest state, so first() returns at once after the state routine has emitted and
     * suspends before that. DROP_OLDEST makes emit never suspend. clearCache resets the replay
     * cache, so later readers wait for a fresh state again.
     */
    private val radioTunerStateFlow = MutableSharedFlow<RadioTunerState>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Read and written through the getValue and setValue extensions over a MutableStateFlow;
     * startTrackingPlayingTime sets it, stopTrackingPlayingTime clears it.
     */
    var radioTunerPlayingTimeState: RadioTunerPlayingTimeState? by MutableStateFlow<RadioTunerPlayingTimeState?>(null)

    /**
     * Capacity 1 with DROP_OLDEST: send never suspends and only the newest unread request is kept.
     * receiveAsFlow hands each event to a single collector.
     */
    private val sourceChangeRequestEventChannel: Channel<SourceChangeEvent> = Channel(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // When the tuner is known to be unavailable, the feature starts out disabled.
    private val isTunerFeatureEnabled: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).apply {
        // When availability is true or unknown nothing is replayed until preloadCache emits, so
        // isTunerFeatureEnabled() returns null and collectors of the flow wait.
        if (isRadioTunerAvailable == false) {
            tryEmit(false)
        }
    }

    /**
     * Only changed through setIsUpdatingFavorites.
     */
    private val isUpdatingFavoritesStateFlow = MutableStateFlow(false)
    /**
     * Only changed through setFrequencyBarEnabled.
     */
    private val isFrequencyBarEnabledStateFlow = MutableStateFlow(false)
    /**
     * Written by the radio status routine and reset to false by the connection routine and
     * clearCache.
     */
    private val isStationLostFlow = MutableStateFlow(false)

    /**
     * Works as a pending flag for the station lost popup: trySend sets it, tryReceive clears it,
     * and with capacity 1 and DROP_OLDEST at most one signal waits.
     */
    override val shouldTriggerStationLost: Channel<Unit> = Channel(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Held for a whole preset edit, so two edits cannot pick the same free slot from the same
     * preset snapshot.
     */
    private val radioTunerPresetMutex = Mutex()

    /**
     * Launches every background collector into the given scope, where they run until it is
     * cancelled. initRadioTunerStateRoutine is the only shown writer of radioTunerStateFlow, so
     * without it any first() on the tuner state never returns. Calling this twice starts each
     * collector twice.
     */
    override fun startRoutines(coroutineScope: CoroutineScope) {
        with(coroutineScope) {
            initConnectionRoutine(this)
            initTunerAvailabilityRoutine(this)
            initSWCRoutine(this)
            initAnalyticsRoutine(this)
            initSavedScanRefreshRoutine(this)
            initLocalPlayerRoutine(this)
            initRadioStatusRoutine(this)
            initRadioTunerStateRoutine(this)
        }
    }

    /**
     * Null when nothing has been replayed yet, which is before preloadCache runs unless the tuner
     * was declared unavailable.
     */
    override fun isTunerFeatureEnabled(): Boolean? = isTunerFeatureEnabled.replayCache.firstOrNull()

    override fun isTunerFeatureEnabledFlow(): Flow<Boolean> =
        isTunerFeatureEnabled.distinctUntilChanged()

    /**
     * Maps the band to its audio source type; the switch itself and the pausing of the local
     * player happen in setAudioSource.
     */
    override suspend fun setRadioTunerBand(band: RadioTunerBand) = withContext(defaultDispatcher) {
        val type = band.toAudioSourceType()
        setAudioSource(type)
    }

    /**
     * Looks the type up in the cached source list and throws IllegalStateException when no offered
     * source has it. getOrThrow rethrows a PIMS failure, and the local player is paused only after
     * PIMS accepted a tuner source.
     */
    override suspend fun setAudioSource(type: AudioSourceType) = withContext(defaultDispatcher) {
        val source = radioTunerAudioSourceCacheFlow
            .getCachedOrFetch()
            .firstOrNull { it.type == type }
            ?: throw IllegalStateException("Audio source $type not found")
        pimsRepository.setAudioSource(source.id).getOrThrow()
        // Switching to a tuner source pauses the local player
        if (source.isTunerSource) {
            localPlayerHandler.pause()
        }
    }

    override suspend fun setTunerSource(band: RadioTunerBand?) = withContext(defaultDispatcher) {
        // Suspends until the state routine has published a state. Example: on media with last band
        // DAB and band null, the DAB source is selected; already on FM with FM requested, nothing
        // is called.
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
     * Suspends until a tuner state is known.
     */
    override suspend fun isTunerSource(): Boolean = isTunerSourceFlow().first()
    override fun isTunerSourceFlow(): Flow<Boolean> =
        radioTunerStateFlow.map { it.isTuner }.distinctUntilChanged()

    override fun isGoNextBandOngoingFlow(): Flow<Boolean> = isGoNextBandOngoingStateFlow

    override fun isStationLostFlow(): Flow<Boolean> = isStationLostFlow

    override fun shouldTriggerStationLostPopup() = shouldTriggerStationLost.receiveAsFlow()

    override suspend fun getAvailableRadioTunerBands(): List<RadioTunerBand> =
        radioTunerAvailableTunerBandsCacheFlow.getCachedOrFetch()

    override suspend fun getRadioTunerFrequencyRanges(): Map<RadioTunerBand, RadioFrequencyInfo> =
        radioTunerFrequencyRangesCacheFlow.getCachedOrFetch()

    /**
     * Repeated states that keep the same band do not re-emit.
     */
    override fun getRadioTunerCurrentBandFlow(): Flow<RadioTunerBand?> =
        radioTunerStateFlow.map { it.currentBvaBand }.distinctUntilChanged()

    /**
     * Each cache emission is filtered again for the band; unchanged results are not re-emitted.
     */
    override fun getRadioTunerStations(band: RadioTunerBand?): Flow<List<RadioTunerStation>> =
        radioTunerStationsCacheFlow.map {
            it.filterFromRadioTunerBand(band)
        }.distinctUntilChanged()

    override fun getRadioTunerPresets(band: RadioTunerBand?): Flow<List<RadioTunerStation>> =
        radioTunerPresetsCacheFlow.map {
            it.filterFromRadioTunerBand(band)
        }.distinctUntilChanged()

    /**
     * Presets come first in the concatenation, so distinctBy keeps the preset entry when the same
     * key is also in the scanned list.
     */
    override fun getRadioTunerStationsWithPresets(band: RadioTunerBand?): Flow<Collection<RadioTunerStation>> =
        combine(
            getRadioTunerPresets(band),
            getRadioTunerStations(band),
        ) { favorites, stations -> (favorites + stations).distinctBy { it.key } }

    override fun isScanningStationsFlow(): StateFlow<Boolean> =
        isScanningStationsStateFlow.asStateFlow()

    /**
     * The active check returns at once while a scan runs. coroutineScope waits for the launched
     * job, so the caller suspends until the scan ends, while the stored job lets
     * stopRadioTunerStationsScan cancel it from elsewhere.
     */
    override suspend fun startRadioTunerStationsScan() {
        if (radioTunerScanJob?.isActive == true) return
        coroutineScope {
            radioTunerScanJob = launch(defaultDispatcher) {
                scanRadioTunerStations()
            }
        }
    }

    /**
     * Does nothing unless a scan is flagged as running.
     */
    override suspend fun stopRadioTunerStationsScan() {
        withContext(defaultDispatcher) {
            if (isScanningStationsStateFlow.value.not()) return@withContext
            val result = pimsRepository.stopStationListScan()
            // A failure with sub-code 417 is handled like a successful stop
            if (result.isSuccess ||
                (result.exceptionOrNull() as? PimsException)?.error?.subCode?.code == 417
            ) {
                // Cancelling the job also runs the scan's finally block; the flag is cleared
                // directly as well. On any other failure the job keeps running and the flag stays
                // true.
                radioTunerScanJob?.cancel()
                radioTunerScanJob = null

                isScanningStationsStateFlow.tryEmit(false)
            }
        }
    }

    override fun getIsUpdatingFavoritesFlow(): StateFlow<Boolean> =
        isUpdatingFavoritesStateFlow.asStateFlow()

    override fun setIsUpdatingFavorites(isUpdating: Boolean) {
        isUpdatingFavoritesStateFlow.value = isUpdating
    }

    override fun getLastTunedPresetStation() = this.lastTunedPresetStation

    fun setLastTunedPresetStation(lastTunedPresetStation: RadioTunerStation?) {
        this.lastTunedPresetStation = lastTunedPresetStation
    }

    /**
     * Toggles a station in the favourites: it returns true when the station was saved and false
     * when it was removed. The preset snapshot is read once inside the lock, and every slot is
     * chosen from that snapshot.
     */
    override suspend fun updatePresets(station: RadioTunerStation): Boolean = runCatching {
        return@runCatching withContext(defaultDispatcher) {
            radioTunerPresetMutex.withLock {
                var isSaved = true
                val currentPresets = getRadioTunerPresets(null).first()

                // A preset of -1 means the station is not stored as a preset yet
                if (station.preset == -1) {
                    // The new slot is the lowest one free in the station's band; a full band
                    // throws PresetLimitExceededException, which leaves the lock and is rethrown
                    // by getOrThrow.
                    val stationNewPreset = station.copy(
                        preset = findFirstAvailablePresetIndexForBand(currentPresets, station.band),
                    )
                    // For FM and DAB the station with the same sid on the other band is saved too,
                    // unless it is already a preset. Example: FM slots 0 and 1 and DAB slot 0
                    // taken; saving an FM station gives it slot 2 and its DAB match slot 1. A full
                    // other band only drops the match, through its own runCatching.
                    if (listOf(RadioTunerBand.FM, RadioTunerBand.DAB).contains(station.band)) {
                        val stationFound = findMatchingStation(station)
                            ?.takeIf { it.preset == -1 }
                        val stationFoundNewPreset = stationFound?.runCatching {
                            copy(
                                preset = findFirstAvailablePresetIndexForBand(currentPresets, band),
                            )
                        }?.getOrNull()
                        // listOfNotNull leaves out a match that was not found or could not get a
                        // slot.
                        savePreset(currentPresets, listOfNotNull(stationNewPreset, stationFoundNewPreset))
                    } else {
                        savePreset(currentPresets, listOf(stationNewPreset))
                    }
                } else {
                    // Removal also removes the matching station on the other band, but only when
                    // that station is itself a preset.
                    if (listOf(RadioTunerBand.FM, RadioTunerBand.DAB).contains(station.band)) {
                        val stationFound = findMatchingStation(station)
                            ?.takeIf { it.preset != -1 }
                        removePreset(currentPresets, listOfNotNull(station, stationFound))
                    } else {
                        removePreset(currentPresets, listOf(station))
                    }
                    isSaved = false
                }
                isSaved
            }
        }
    }.onFailure { throwable ->
        if (throwable is PimsException) {
            // A PimsException with no error leaves the subcode null, which also leads to the
            // refetch below.
            val pimsSubCode = throwable.error?.subCode

            // Except when a phone call blocked the request, the presets are refetched in the
            // background, because the cache may already hold the edits made before the failing
            // call. The refetch's own failure is swallowed, and getOrThrow then rethrows the
            // original error.
            if (null == pimsSubCode || pimsSubCode.code != CeaError.PHONE_CALL_IN_PROGRESS.code) {
                // Fetch preset cache
                InternalCoroutine.SCOPE_IO.launch {
                    runCatching { radioTunerPresetsCacheFlow.forceFetch() }
                }
            }
        }
    }.getOrThrow()


    override suspend fun updateRadioTunerFavoriteList(station: RadioTunerStation, isPlaying: Boolean): Boolean {
        val isSaved = updatePresets(station)
        // The playing station moved in or out of the favorites: its tab is resolved again from
        // the presets.
        if (isPlaying) setCurrentTunerTab(null)
        return isSaved
    }

    /**
     * Saves the presets one after another. After each accepted call the list grows by that preset
     * and is pushed sorted into the cache, so if a later save fails the cache still shows the ones
     * saved before it. A blank channel name is sent as null.
     */
    suspend fun savePreset(presetStations: List<RadioTunerStation>, presets: List<RadioTunerStation>) {
        var savedPresets = presetStations
        presets.forEach { presetToSave ->
            pimsRepository.savePreset(
                stationSid = presetToSave.sid,
                band = presetToSave.band.toPimsBand(),
                stationName = presetToSave.name.orEmpty(),
                preset = presetToSave.preset,
                frequency = presetToSave.frequency,
                channelName = presetToSave.channelName?.takeIf { it.isNotBlank() },
                serviceIndex = presetToSave.serviceIndex,
                serviceCount = presetToSave.serviceCount,
            ).getOrThrow()

            savedPresets = savedPresets.plus(presetToSave)
            radioTunerPresetsCacheFlow.tryEmit(savedPresets.sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR))
        }
    }

    /**
     * Removes the presets one after another, matching cached entries by both slot and band. Each
     * accepted removal pushes the remaining list, sorted, into the cache.
     */
    suspend fun removePreset(presetStations: List<RadioTunerStation>, presets: List<RadioTunerStation>) {
        var remainingPresets = presetStations
        presets.forEach { presetToRemove ->
            pimsRepository.removePreset(preset = presetToRemove.preset, band = presetToRemove.band.toPimsBand())
                .getOrThrow()

            remainingPresets = remainingPresets.filterNot {
                presetToRemove.preset == it.preset && presetToRemove.band == it.band
            }
            radioTunerPresetsCacheFlow.tryEmit(remainingPresets.sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR))
        }
    }

    fun findFirstAvailablePresetIndexForBand(
        presets: List<RadioTunerStation>,
        band: RadioTunerBand,
    ): Int {
        // Slots 0 to 11 give twelve presets per band. The set keeps ascending order, so the lowest
        // free slot is returned, and the result is the empty set's null once all twelve are
        // taken.
        return (0..11).toMutableSet().apply {
            // Only slots of the same band count, so FM slot 3 does not block DAB slot 3.
            presets.forEach {
                // -1 marks a station without a preset slot
                if (it.band == band && it.preset != -1) {
                    remove(it.preset)
                }
            }
        }.firstOrNull()
            ?: throw PresetLimitExceededException(
                when (band) {
                    // Each band gets its own error code in the exception.
                    RadioTunerBand.FM -> "RT_07"
                    RadioTunerBand.AM -> "RT_08"
                    RadioTunerBand.DAB -> "RT_09"
                }
            )
    }

    /**
     * Looks for the station with the same sid on the other band, among both scanned stations and
     * presets. FM stations are matched in DAB, and every other band is matched in FM. Without a
     * sid there is no match, and the first station with an equal sid wins.
     */
    suspend fun findMatchingStation(station: RadioTunerStation): RadioTunerStation? {
        val nonDabBand = if (station.band == RadioTunerBand.FM) RadioTunerBand.DAB else RadioTunerBand.FM
        val desiredStationSid = station.sid ?: return null
        val nonDabStations = getRadioTunerStationsWithPresets(nonDabBand).first()

        return nonDabStations.firstOrNull { nonDabStation ->
            desiredStationSid == nonDabStation.sid
        }
    }

    /**
     * Each read of this property builds a new flow that maps every cached RadioSettings to the
     * four tuner settings.
     */
    override val radioTunerSettingsFlow: Flow<RadioTunerSettings>
        get() = radioTunerSettingsCacheFlow.map {
            RadioTunerSettings(
                alternativeFrequency = it.alternativeFrequency,
                trafficAnnouncements = it.trafficAnnouncements,
                sourceHandover = it.sourceHandover,
                serviceAnnouncements = it.serviceAnnouncements
            )
        }

    /**
     * Starts from the cached settings so fields not covered by RadioTunerSettings keep their
     * values. The cache gets the new settings only after PIMS accepted them; a failure throws
     * before that.
     */
    override suspend fun setRadioTunerSettings(settings: RadioTunerSettings) {
        withContext(defaultDispatcher) {
            val radioTunerCurrentSettings = radioTunerSettingsCacheFlow.first()

            radioTunerCurrentSettings.copy(
                alternativeFrequency = settings.alternativeFrequency,
                trafficAnnouncements = settings.trafficAnnouncements,
                sourceHandover = settings.sourceHandover,
                serviceAnnouncements = settings.serviceAnnouncements
            ).apply {
                pimsRepository.setRadioSettings(this).getOrThrow()
                radioTunerSettingsCacheFlow.tryEmit(this)
            }
        }
    }

    /**
     * Emits the current radio info with the band switch it came from, read from the cached audio
     * sources.
     */
    @ExperimentalCoroutinesApi
    fun internal_getCurrentStationFlow(): Flow<Pair<RadioInfo, BandSwitch>> =
        radioTunerAudioSourceCacheFlow.catch {
            // Only a PIMS timeout wrapped in a ServiceSpecificException becomes the error from
            // radioException(); every other error is rethrown as it is.
            if (it is PimsRemoteException && it.cause is ServiceSpecificException) {
                val serviceSpecificException = it.cause as ServiceSpecificException
                val isPimsExceptionStatusTimeout =
                    IPims.Status.TIMEOUT == serviceSpecificException.errorCode
                if (isPimsExceptionStatusTimeout) {
                    // throw error code RC_1 error to trigger the "could not connect" flow
                    throw radioException()
                }
            }
            throw it
        }.mapLatest { audioSources ->
            audioSources.mapNotNull {
                // Only radio audio sources are considered; for each, the FM result is tried before
                // the DAB one through the elvis, and List.first takes the first source that gives
                // one, throwing NoSuchElementException when none does.
                it as? RadioAudioSource
            }.map { audioSource ->
                audioSource.getLastPowSourceFm() to audioSource.getLastPowSourceDab()
            }.mapNotNull { fmBandSource ->
                fmBandSource.first from BandSwitch.FM_BAND_SWITCH
                    ?: fmBandSource.second from BandSwitch.DAB_BAND_SWITCH

            }.first()
        }.flatMapLatest {
            // The station is emitted at once. With an empty channel, the daemon is asked for an
            // update after 1.5 s and the band is reset 5 s later unless the channel is filled by
            // then; in that case the default state is emitted and
            // PimsUnavailableStationDataException ends the flow. flatMapLatest cancels these waits
            // as soon as a new station arrives.
            flow {
                emit(it)
                if (it.first.chn.isNullOrEmpty()) { // if chn is not valid
                    delay(1500)
                    pimsRepository.sendPimsMessage(IPimsMessage.EVENT_RDO_UPDATE, -1)
                    // wait before resetting the band (if by any means the daemon didnt send an update metadata event)
                    delay(5000)

                    if (it.first.chn.isNullOrEmpty()) {
                        pimsRepository.resetCurrentBand()
                        emit(radioSourceDefaultState)
                        throw PimsUnavailableStationDataException()
                    } else {
                        emit(it)
                    }
                } else {
                    emit(it)
                }
            }
        }

    @ExperimentalCoroutinesApi
    override fun getCurrentStationFlow(): Flow<RadioTunerStation> =
        internal_getCurrentStationFlow().mapLatest {
            // Each new station cancels the lookup still running for the previous one.
            RadioTunerStation.fromInfo(it)
        }.mapLatest {
            // The single station is run through StationsWithPresetsMapFlow together with the
            // presets cache, and the first element of its first emission is kept.
            StationsWithPresetsMapFlow(
                flowOf(listOf(it)), radioTunerPresetsCacheFlow
            ).first().first()
        }.distinctUntilChanged()

    override fun getCurrentProgramNameFlow(): Flow<String> =
        pimsRepository.programNameFlow.map { it }

    /**
     * Equal consecutive signal strengths are not re-emitted.
     */
    override fun getSignalStrengthFlow(): Flow<SignalStrength> =
        pimsRepository.currentStationInfoFlow.map { SignalStrength.fromRadioInfo(it) }.distinctUntilChanged()

    override val volumeFlow: Flow<Int> get() = pimsRepository.volumeFlow

    override suspend fun setVolume(value: Int) {
        withContext(defaultDispatcher) {
            pimsRepository.setVolume(value).getOrThrow()
        }
    }
    /**
     * Subscribes to the mute flow again on every tuner state emission and emits nothing until a
     * state is known.
     */
    override val isMuteFlow: Flow<Boolean>
        get() = radioTunerStateFlow.flatMapLatest { pimsRepository.muteFlow }

    /**
     * Takes the band switch from the current station flow and emits it only when it changes.
     */
    override val automaticSwitchingBandFlow: Flow<BandSwitch>
        get() = internal_getCurrentStationFlow()
            .mapLatest { pair -> pair.second }
            .distinctUntilChanged()

    /**
     * combine emits only once both a station and a slideshow have arrived; a missing sid becomes
     * -1 and a missing name an empty string.
     */
    override fun getDABSlideshow(): Flow<RadioTunerDABSlideshow> =
        combine(getCurrentStationFlow(), pimsRepository.slideshowFlow) { station, slideshow ->
            RadioTunerDABSlideshow(
                band = station.band,
                slideshowImageData = slideshow,
                sid = station.sid ?: -1L,
                name = station.name.orEmpty()
            )
        }.distinctUntilChanged()

    override fun setDABSlideshowSeen(slideshow: RadioTunerDABSlideshow) {
        radioTunerLastSeenSlideshowFlow.tryEmit(slideshow)
    }

    override fun getDABSlideshowSeenFlow(): Flow<RadioTunerDABSlideshow> = radioTunerLastSeenSlideshowFlow.filterNotNull()

    override val announcementFlow: Flow<RadioTunerAnnouncementType>
        get() = pimsRepository.announcementFlow.map { announcement -> announcement.toRadioTunerAnnouncementType() }

    override suspend fun setMute(isMute: Boolean) {
        withContext(defaultDispatcher){
            // The current mute value is read first, so PIMS is called only when the requested
            // value differs.
            if (isMuteFlow.first() != isMute) pimsRepository.setMute(isMute).getOrThrow()
        }
    }

    override suspend fun goNextStation()  {
        withContext(defaultDispatcher + SupervisorJob()){
            performSeekOperation(true)
        }
    }

    override suspend fun goPreviousStation() {
        withContext(defaultDispatcher + SupervisorJob()){
            performSeekOperation(false)
        }
    }

    /**
     * coroutineScope only wraps the single PIMS call; getOrThrow rethrows a failed seek.
     */
    suspend fun performSeekOperation(isNext: Boolean) {
        coroutineScope {
            if (isNext) {
                pimsRepository.seekUp().getOrThrow()
            } else {
                pimsRepository.seekDown().getOrThrow()
            }
        }
    }

    override suspend fun tuneToFrequency(frequency: Int) {
        withContext(defaultDispatcher){
            pimsRepository.setFrequency(frequency).getOrThrow()
        }
    }

    override suspend fun tuneToStation(station: RadioTunerStation) {
        // Preset stations go through startPreset so they are recorded as the last tuned preset;
        // other stations are tuned by their frequency.
        if (station.preset != -1) {
            startPreset(station)
            return
        }

        withContext(defaultDispatcher){
            pimsRepository.setFrequency(frequency = station.frequency).getOrThrow()
        }

    }

    /**
     * Tunes a preset slot of the station's band and records the station as the last tuned preset
     * only when PIMS accepted it.
     */
    override suspend fun startPreset(station: RadioTunerStation) {
        try {
            withContext(defaultDispatcher) {
                pimsRepository.startPreset(
                    preset = station.preset,
                    station.band.toPimsBand()
                ).getOrThrow()
            }

            lastTunedPresetStation = station

        } catch (exception: PimsException) {
            // Unless a phone call blocked the preset, refresh the preset cache in the background
            if (exception.error?.subCode?.code != CeaError.PHONE_CALL_IN_PROGRESS.code) InternalCoroutine.SCOPE_IO.launch {
                runCatching {
                    radioTunerPresetsCacheFlow.forceFetch()
                }
            }
            // The original PimsException is rethrown whether or not a refresh was launched; other
            // exceptions pass through untouched.
            throw exception
        }
    }

    override fun getCurrentTunerTabFlow(): Flow<RadioTunerTab> =
        // A missing tab is resolved from whether the current station is a favorite
        radioTunerCurrentTab
            .onEach { currentTuner ->
                if (currentTuner == null) {
                    // Resolution waits for the current station and its band's presets. Writing the
                    // resolved tab back makes the state flow emit it through this same chain,
                    // while the null that triggered the lookup is removed by filterNotNull.
                    val currentStation = getCurrentStationFlow().first()
                    val favoritesList = getRadioTunerPresets(currentStation.band).first()
                    val currentStationIndex = favoritesList.indexOfFirst {
                        currentStation.isLooseEqual(it)
                    }
                    val currentTab = if (currentStationIndex != -1) {
                        RadioTunerTab.FAVORITES
                    } else RadioTunerTab.ALL
                    radioTunerCurrentTab.value = currentTab
                }
            }.filterNotNull()

    /**
     * Moves to the next offered band in ordinal order, wrapping around, and waits for the tuner
     * state to report it.
     */
    override suspend fun goNextBand() {
        withContext(defaultDispatcher) {
            try {
                isGoNextBandOngoingStateFlow.value = true
                val currentBand = getRadioTunerCurrentBandFlow().first()
                val sortedBands = getAvailableRadioTunerBands().sortedBy { it.ordinal }
                // Example with three offered bands and the current one at index 2: (2 + 1) % 3
                // gives index 0. A band not offered gives index -1 and so the first band; an empty
                // list makes the modulo throw ArithmeticException, after which the flag is still
                // cleared.
                val nextBand = sortedBands[(sortedBands.indexOf(currentBand) + 1) % sortedBands.size]
                setRadioTunerBand(nextBand)
                // Wait until the new band is reported, giving up after 20 seconds
                getRadioTunerCurrentBandFlow().first(getSec(20)) { it == nextBand }
                    ?: throw IllegalStateException("timeout")
            } finally {
                // Runs on success, timeout and failure alike, so the ongoing flag never stays
                // true.
                isGoNextBandOngoingStateFlow.value = false
            }
        }
    }

    /**
     * Non-K9 builds emit false once and finish. Otherwise the flow follows the feature state:
     * enabled on DAB gives true, AM or FM gives false, and an unknown band or a disabled feature
     * gives null, which is emitted as false.
     */
    override fun isAnnouncementsFeatureEnabledFlow() = flow {
        if (!isK9) {
            emit(false)
            return@flow
        }
        isTunerFeatureEnabledFlow()
            .flatMapLatest { isEnabled ->
                if (isEnabled) {
                    getRadioTunerCurrentBandFlow().transform { currentBand ->
                        val isEnabled = when (currentBand) {
                            RadioTunerBand.DAB -> true
                            RadioTunerBand.AM, RadioTunerBand.FM -> false
                            else -> null
                        }
                        emit(isEnabled)
                    }
                } else {
                    flowOf(null)
                }
            }
            .collect { isEnabled ->
                emit(isEnabled ?: false)
            }
    }

    /**
     * Uses only values already cached and never suspends, so it returns false until the feature
     * state and the settings are loaded. It is true once any of traffic announcements, service
     * announcements or alternative frequency is set.
     */
    override fun isRadioSettingsEnabled(): Boolean {
        if (!isK9) {
            return false
        }
        val isTunerEnabled = isTunerFeatureEnabled() ?: return false
        if (!isTunerEnabled) {
            return false
        }
        val settings = radioTunerSettingsCacheFlow.value ?: return false
        return settings.trafficAnnouncements != null
                || settings.serviceAnnouncements != null
                || settings.alternativeFrequency != null
    }

    override fun setCurrentTunerTab(tab: RadioTunerTab?) {
        radioTunerCurrentTab.value = tab
    }

    /**
     * receiveAsFlow delivers each event to only one collector.
     */
    override fun onSourceChangeRequestEventFlow(): Flow<SourceChangeEvent> {
        return sourceChangeRequestEventChannel.receiveAsFlow()
    }

    /**
     * Each NEXT steering wheel event becomes a Unit.
     */
    override fun onSWCNextPressedFlow(): Flow<Unit> {
        return pimsRepository.steeringWheelControlHandler.swcEventFlow
            .filter { swcEvent -> swcEvent == PimsSWCEvent.Type.NEXT }
            .map { Unit }
    }

    /**
     * Each PREVIOUS steering wheel event becomes a Unit.
     */
    override fun onSWCPreviousPressedFlow(): Flow<Unit> {
        return pimsRepository.steeringWheelControlHandler.swcEventFlow
            .filter { swcEvent -> swcEvent == PimsSWCEvent.Type.PREVIOUS }
            .map { Unit }
    }

    override fun isSeekingOngoingFlow(): Flow<Boolean> {
        return isSeekingOngoingStateFlow
    }

    /**
     * Pairs the cached audio source list with the current source id from PIMS. A failing source
     * list is logged and replaced by an empty list, so the id alone still yields a bare
     * AudioSource without an active source list or lock flag.
     */
    override fun getCurrentAudioSourceFlow(): Flow<AudioSource> {
        return combine(
            radioTunerAudioSourceCacheFlow
                .catch {
                    logger.e("ERROR FOR AUDIO SOURCE $it")
                    emit(emptyList())
                },
            pimsRepository.currentAudioSourceIdFlow
        ) { sourceList, currentAudioSourceID ->
            val currentSource = AudioSource(
                activeSourceList = null,
                id = currentAudioSourceID,
                isAudioVolumeLocked = null
            )
            // For the RADIO id, a listed source with the RADIO_LISTENER id is accepted as well;
            // for any other id only an equal id matches.
            val currentSourceFromList = sourceList
                .find { source ->
                    if (currentAudioSourceID == AudioSourceId.RADIO) {
                        val isRadioLiveWSBand = when (currentAudioSourceID) {
                            AudioSourceId.RADIO -> source.id == AudioSourceId.RADIO_LISTENER
                            else -> false
                        }
                        source.id == currentAudioSourceID
                                || isRadioLiveWSBand
                    } else {
                        source.id == currentSource.id
                    }
                }

            logger.d("currentSource: $currentSource")
            currentSourceFromList ?: currentSource
        }
    }

    override fun isFrequencyBarEnabledFlow(): Flow<Boolean> {
        return isFrequencyBarEnabledStateFlow
    }

    override fun setFrequencyBarEnabled(isEnabled: Boolean) {
        isFrequencyBarEnabledStateFlow.value = isEnabled
    }

    /**
     * On a K9 connection the settings and audio sources are fetched again; on a disconnection, and
     * on any connection state of other builds, both caches are invalidated.
     */
    private fun initConnectionRoutine(cacheScope: CoroutineScope) {
        cacheScope.launch {
            pimsRepository.isConnectedFlow().collect {
                if (isK9 && it) {
                    radioTunerSettingsCacheFlow.forceRefresh()
                    radioTunerAudioSourceCacheFlow.forceRefresh()
                } else {
                    radioTunerSettingsCacheFlow.invalidate()
                    radioTunerAudioSourceCacheFlow.invalidate()
                }
            }
        }
    }

    // region Cache
    suspend fun preloadCache() {
        // The result decides the feature state: a null or empty band list marks the feature
        // disabled and skips every other preload.
        val availableTunerBands = runSafely { radioTunerAvailableTunerBandsCacheFlow.forceFetch() }
        isTunerFeatureEnabled.tryEmit(!availableTunerBands.isNullOrEmpty())

        if (availableTunerBands.isNullOrEmpty()) return

        // supervisorScope lets the preloads run in parallel without one failure cancelling the
        // others, and returns only after all of them finished. Audio sources are preloaded only on
        // K9.
        supervisorScope {
            launch { preloadStations() }
            launch { preloadPresets() }

            if (isK9) {
                launch { preloadAudioSources() }
            }
        }
    }

    /**
     * Both preloads read the current station on their own and run in parallel.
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

    /**
     * Empties every cache and the state replay, so later readers of the tuner state wait for a
     * fresh value, then cancels the scan and seek jobs and resets each flag. tryReceive drains a
     * station lost signal nobody consumed, and the last tuned preset is forgotten.
     */
    fun clearCache() {
        radioTunerStationsCacheFlow.clearCache()
        radioTunerPresetsCacheFlow.clearCache()
        radioTunerAudioSourceCacheFlow.clearCache()
        radioTunerAvailableTunerBandsCacheFlow.clearCache()
        radioTunerSettingsCacheFlow.clearCache()
        radioTunerFrequencyRangesCacheFlow.clearCache()

        radioTunerStateFlow.resetReplayCache()

        isScanningStationsStateFlow.value = false

        radioTunerScanJob?.cancel()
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
        shouldTriggerStationLost.tryReceive()
        setLastTunedPresetStation(null)
    }

    /**
     * While the feature is enabled, every change of the last tuned or current band is checked with
     * tuneBandAvailability inside the error handler's catch.
     */
    fun initTunerAvailabilityRoutine(scope: CoroutineScope) {
        isTunerFeatureEnabled
            .filter { it }
            .flatMapLatest {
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
    // ----------------------------------------------------- INIT -------------------------------------------------------

    fun initSWCRoutine(scope: CoroutineScope) {

        // The steering wheel event flow is collected twice: once for station stepping and once for
        // source requests.
        val steeringWheelControlHandlerEventFlow = pimsRepository.steeringWheelControlHandler.swcEventFlow

        // UP/DOWN

        steeringWheelControlHandlerEventFlow
            .filter { isTunerFeatureEnabledFlow().first() }
            .onEach {
                // Every event seen while the feature is enabled ends the playing time tracking, in
                // its own coroutine so the chain does not wait for it.
                scope.launch {
                    stopTrackingPlayingTime()
                }
            }
            .filter { isTunerFeatureEnabled.first() }
            .filter { it == PimsSWCEvent.Type.SWITCH_UP || it == PimsSWCEvent.Type.SWITCH_DOWN }
            .onEach { eventType ->

                radioTunerErrorHandler.catch {

                    // SWITCH_UP steps forward and SWITCH_DOWN backward through the band's stations
                    // and presets.
                    val nextStationKey = radioTunerService.getNextRadioTunerStation(eventType == PimsSWCEvent.Type.SWITCH_UP)

                    tuneToStation(nextStationKey)
                }
            }
            .launchIn(scope)

        // SOURCE

        steeringWheelControlHandlerEventFlow
            .filter { it == PimsSWCEvent.Type.SOURCE }
            .onEach {

                // SOURCE events are handled whatever the feature state is.
                radioTunerErrorHandler.catch {

                    radioTunerService.requestRadioStop()
                }
            }
            .launchIn(scope)
    }

    fun initAnalyticsRoutine(scope: CoroutineScope) {

        scope.launch {

            // Only band switch changes after the feature turned on are tracked: drop(1) skips the
            // value current at each subscription.
            isTunerFeatureEnabledFlow()
                .filter { it }
                .flatMapLatest {
                    automaticSwitchingBandFlow.drop(1)
                }
                .distinctUntilChanged()
                .collect { band ->

                    val screenName = "topBand"
                    // The action joins the screen name and the upper-cased band name with "::".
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

        // Only true condition states pass; a false one is replaced by an empty flow, so nothing is
        // emitted until the conditions become true again.
        combineConditionsFlow(pimsRepository.isConnectedFlow(), isTunerFeatureEnabled, sdkManager.isSdkForegroundFlow())
            .distinctUntilChanged()
            .flatMapLatest { letRefresh ->

                if (letRefresh) flowOf(letRefresh) else emptyFlow()
            }
            .throttle { if (it) 0L else 1.min }
            .onEach {
                // Each refresh runs in its own coroutine, so a slow fetch does not hold up the
                // chain.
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

        // Capacity 1 with DROP_OLDEST lets repeated disabled states collapse into one signal.
        val allocatePlayerReference = Channel<Unit>(1, BufferOverflow.DROP_OLDEST)

        // After the filter only false values reach flatMapLatest, so each disabled state sends the
        // signal.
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

            // The loop stops after the first signal, so the player is resolved at most once per
            // scope.
            for (i in allocatePlayerReference) {

                @Suppress("UNUSED")
                radioTunerPlayerService.getPlayer()

                break
            }
        }
    }

    fun initRadioStatusRoutine(scope: CoroutineScope) {

        // Failed status results and missing isStationLost values are dropped; every other value is
        // logged and stored.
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

                // Example: the station is lost while the band is switching, so no popup is raised;
                // when the switch ends with the station still lost, the popup is raised. A null
                // previous value counts as false.
                val (isStationLost, bandSwitch) = it
                val (previousIsStationLost, currentIsStationLost) = isStationLost
                val (previousBandSwitch, currentBandSwitch) = bandSwitch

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

            // Starts as null, so the first connection value always counts as a change.
            var previousConnectedState: Any? = null

            // Each change of the feature state restarts the connection collection, which keeps the
            // shared previousConnectedState.
            isTunerFeatureEnabledFlow().flatMapLatest { isTunerFeatureEnabled ->

                pimsRepository.isBTConnectedFlow().mapNotNull { isConnected ->

                    val forceCheckLost = isTunerFeatureEnabled == false || previousConnectedState != isConnected

                    // Updated before the delay, so a change arriving during the wait is compared
                    // with the new value.
                    previousConnectedState = isConnected

                    if (isConnected) {

                        // When phone is connected, wait 1 second before resetting
                        delay(timeMillis = TimeUnit.SECONDS.toMillis(1))

                        // On connection the reset happens only when the feature is disabled or the
                        // connection state just changed; a disconnection resets at once.
                        if (forceCheckLost) send(Unit)
                    } else {
                        send(Unit)
                    }
                }
            }.launchIn(this)
        }.onEach {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "Radio status: isStationLost --> false [reset because station was changed]")
            // Every signal from the channel flow clears the lost state.
            isStationLostFlow.value = false
        }.flowOn(Dispatchers.IO).launchIn(scope)
    }

    // --------------------------------------------- TRACKING PLAYING TIME --------------------------------------------

    fun startTrackingPlayingTime(
        radioTunerStation: RadioTunerStation
    ) {
        // Starting again first closes and reports the session already running.
        if (radioTunerPlayingTimeState != null) stopTrackingPlayingTime()

        radioTunerPlayingTimeState = RadioTunerPlayingTimeState(radioTunerStation, System.currentTimeMillis())
    }

    fun stopTrackingPlayingTime() {

        if (radioTunerPlayingTimeState != null) {

            val existingPlayingTime = radioTunerPlayingTimeState?.playingTimeMillis ?: 0L

            // Elapsed time is now minus the stored playingTimeMillis; example: stored 1,000,000
            // and now 1,095,000 give 95,000 ms, which is 95 s.
            val playingTimeMillis = System.currentTimeMillis() - existingPlayingTime

            val updatedPlayingTimeState = radioTunerPlayingTimeState?.copy(playingTimeMillis = playingTimeMillis)
            radioTunerPlayingTimeState = null

            // toSeconds truncates, so 60,999 ms counts as 60 s.
            val playingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(updatedPlayingTimeState?.playingTimeMillis ?: 0L)

            // Only sessions longer than 60 s are reported; shorter ones are dropped.
            if (updatedPlayingTimeState != null && playingTimeSeconds > 60) {

                val screenName = updatedPlayingTimeState.radioTunerStation.band.name.uppercase()

                val frequency = when (updatedPlayingTimeState.radioTunerStation.band) {
                    // DAB stations report NULL as frequency, and a station without sid reports
                    // NULL as sid, so 95 s gives a label such as "FM::<frequency>::NULL::95".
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
    /**
     * Builds an audio source cache that fetches the available media sources, throwing on failure.
     */
    fun buildRadioTunerAudioSourceCacheFlow(): SuspendCache<List<AudioSource>> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getAvailableMediaSources().getOrThrow()
        }
    }

    /**
     * Build a cache flow for the tuner bands offered by the available audio sources.
     *
     * No band is available when the radio tuner is known to be unavailable.
     */
    fun buildRadioTunerAvailableTunerBandsCacheFlow(): SuspendCache<List<RadioTunerBand>> {
        return suspendCache(defaultDispatcher) {
            // A tuner declared unavailable yields no bands without asking PIMS.
            if (isRadioTunerAvailable == false) return@suspendCache emptyList()
            // Only audio sources whose type maps to a tuner band count; the others are skipped.
            radioTunerAudioSourceCacheFlow.getCachedOrFetch()
                .mapNotNull { source -> toRadioTunerBandOrNull(source.type) }
        }
    }

    /**
     * Build a cache flow for the stations list of the last scan, filtered and sorted.
     */
    fun buildRadioTunerStationsCacheFlow(): SuspendCache<List<RadioTunerStation>> {
        return suspendCache(defaultDispatcher) {
            val scannedStations = mutableSetOf<RadioTunerStation>()
            val tunerList = pimsRepository.getLastScanStationList().getOrThrow()
            // Invalid and duplicate DAB stations are removed before the list is sorted.
            val filteredList = filterValidStations(tunerList)
                .sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR)
            scannedStations.clear()
            filteredList
        }
    }

    /**
     * Build a cache flow for the presets list, skipping unset presets (index -1).
     */
    fun buildRadioTunerPresetsCacheFlow(): SuspendCache<List<RadioTunerStation>> {
        return suspendCache(defaultDispatcher) {
            // A failed PIMS call throws through getOrThrow, so the cache keeps no partial list.
            pimsRepository.getPresets().getOrThrow()
                .mapNotNull { preset ->
                    if (preset.preset == -1) null else toRadioTunerStation(preset)
                }
                .sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR)
        }
    }

    fun buildRadioTunerSettingsCacheFlow(): SuspendCache<RadioSettings> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getRadioSettings().getOrThrow()
        }
    }

    /**
     * Build a cache flow for the frequency ranges, keyed by the band matching the upper-cased name.
     */
    fun buildRadioTunerFrequencyRangesCacheFlow(): SuspendCache<Map<RadioTunerBand, RadioFrequencyInfo>> {
        return suspendCache(defaultDispatcher) {
            // Locale.ROOT keeps the upper-casing independent of the device language, so "dab"
            // always becomes DAB; a name without a matching band makes valueOf throw
            // IllegalArgumentException.
            pimsRepository.getRadioFrequencyMap().getOrThrow()
                .mapKeys { (bandName, _) -> RadioTunerBand.valueOf(bandName.uppercase(Locale.ROOT)) }
        }
    }

    /**
     * Check if current band and frequency are in range
     * @param selectedBand the current band to check
     * @param frequencyToCheck the frequency to check
     */
    suspend fun isFrequencyInBandRange(
        selectedBand: RadioTunerBand,
        frequencyToCheck: Int,
    ): Boolean? {
        // Null when the ranges cannot be loaded or the band has none; both bounds are inclusive,
        // so a range from 100 to 200 accepts 100, 150 and 200 but not 201.
        val radioFrequencyMap = runSafely { getRadioTunerFrequencyRanges() }

        return radioFrequencyMap
            ?.get(selectedBand)?.ranges
            ?.any { it.first() <= frequencyToCheck && it.second() >= frequencyToCheck}
    }

    /** Detect the tuner event based on the audio source changes. */
    fun detectTunerActivationFlow(): Flow<Unit> {
        // Example: media, then FM, then DAB emits once, on the FM source. The first source counts
        // as coming from a non-tuner one, so starting on a tuner source emits at once.
        return getCurrentAudioSourceFlow()
            .withPrevious()
            .mapNotNull { (previousSource, currentSource) ->
                // Emit only when switching from a non-tuner source to a tuner source.
                Unit.takeIf {
                    toRadioTunerBandOrNull(currentSource.type) != null &&
                        previousSource?.let { toRadioTunerBandOrNull(it.type) } == null
                }
            }
    }

    // Map PIMS stations into domain tuner stations.
    // For DAB in particular, we remove stations without SID and deduplicate repeated SID entries.
    fun filterValidStations(stations: List<PimsStation>): List<RadioTunerStation> {
        val alreadyDetectedSID = mutableSetOf<Long>()
        return stations.mapNotNull { station ->
            // If the station’s band is DAB, only retain stations with a valid, non-duplicate SID.
            when {
                station.band == PimsBand.DAB -> {
                    // add returns false for a sid already seen, so only the first station with a
                    // given sid survives, in list order. The set is local, so duplicates are only
                    // detected within one call, and other bands keep every station.
                    station.sid?.takeIf { alreadyDetectedSID.add(it) }?.let { toRadioTunerStation(station) }
                }
                else -> {
                    toRadioTunerStation(station)
                }
            }
        }
    }

    // Trigger or clear the pending station-lost signal.
    fun updateStationLostStatus(isStationLost: Boolean) {
        // trySend always succeeds on the capacity-1 DROP_OLDEST channel; tryReceive removes a
        // signal nobody has consumed yet.
        if(isStationLost) shouldTriggerStationLost.trySend(Unit)
        else shouldTriggerStationLost.tryReceive()
    }


    // ------------------------------------------------ TUNER STATE AND SERVICES ------------------------------------------------

    private val logger = object {
        // Both logging helpers do nothing while SpsLogger.logger is null.
        fun d(message: String) = SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", message)

        fun e(message: String) = SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", message)
    }

    private val radioTunerService = RadioTunerService()

    private val radioTunerPlayerService = RadioTunerPlayerService()

    /**
     * What is emitted once the band is reset: no station, on FM.
     */
    private val radioSourceDefaultState: Pair<RadioInfo, BandSwitch> = RadioInfo(
        station = PimsStation(
            sid = null,
            channel = null,
            frequency = 0,
            preset = -1,
            name = "",
            label = "",
            serviceCount = null,
            serviceIndex = null,
            priority = 0,
            band = PimsBand.FM,
        ),
        band = PimsBand.FM,
        frequency = 0,
        presets = emptyList(),
    ) to BandSwitch.FM_BAND_SWITCH

    /**
     * Fetcher of the settings cache; a failed call throws.
     */
    private suspend fun getPimsRadioSettings(): RadioSettings = pimsRepository.getRadioSettings().getOrThrow()

    /**
     * Fetcher of the audio source cache; a failed call throws.
     */
    private suspend fun getAudioSourceBarItems(): List<AudioSource> = pimsRepository.getAvailableMediaSources().getOrThrow()

    /**
     * The JVM name keeps this getter apart from the getter generated for the public
     * radioTunerErrorHandler property, which would have the same signature.
     */
    @JvmName("radioTunerErrorHandlerOfRepository")
    private fun getRadioTunerErrorHandler(): RadioTunerErrorHandler = radioTunerErrorHandler

    private suspend fun preloadStations() {
        // runSafely keeps a failed preload from failing the other preloads started beside it.
        runSafely { radioTunerStationsCacheFlow.forceFetch() }
    }

    private suspend fun preloadPresets() {
        runSafely { radioTunerPresetsCacheFlow.forceFetch() }
    }

    private suspend fun preloadAudioSources() {
        runSafely { radioTunerAudioSourceCacheFlow.forceFetch() }
    }

    /** Loads the station the tuner last played, with its audio source and preset. */
    private suspend fun preloadLastTunedStation() {
        runSafely { getCurrentStationFlow().first() }
    }

    /** Keeps the station the tuner plays as the last tuned preset when it is a preset. */
    private suspend fun preloadPresetStation() {
        // A failed lookup or a station that is not a preset leaves the last tuned preset
        // unchanged.
        runSafely { getCurrentStationFlow().first() }
            ?.takeIf { it.preset != -1 }
            ?.let { setLastTunedPresetStation(it) }
    }

    /**
     * Scans the stations and puts the valid ones in the station cache; the scanning flag is set
     * while the scan runs.
     */
    private suspend fun scanRadioTunerStations() {
        // The flag is set before the scan starts, and the finally block clears it on success,
        // failure or cancellation alike.
        isScanningStationsStateFlow.value = true
        try {
            val stations = pimsRepository.startStationListScan().getOrThrow()
            // A successful scan replaces the station cache with the valid stations, sorted.
            radioTunerStationsCacheFlow.tryEmit(
                filterValidStations(stations).sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR),
            )
        } finally {
            isScanningStationsStateFlow.value = false
        }
    }

    /**
     * Keeps the tuner on a band it offers: a band it plays that is offered is remembered as the
     * last tuned one; on a band no longer offered it goes back to the last tuned band, or else to
     * the first band offered.
     */
    private suspend fun tuneBandAvailability(lastTunedBand: RadioTunerBand?, currentBand: RadioTunerBand?) {
        // Example: offered bands FM and DAB while AM plays; a last tuned DAB tunes DAB, a last
        // tuned AM falls back to FM. An unknown current band or an empty offer does nothing.
        currentBand ?: return
        val availableBands = getAvailableRadioTunerBands()
        if (currentBand in availableBands) {
            if (currentBand != lastTunedBand) radioTunerConfigurationApi.setRadioTunerLastTunedBand(currentBand)
        } else if (availableBands.isNotEmpty()) {
            setRadioTunerBand(lastTunedBand?.takeIf { it in availableBands } ?: availableBands.first())
        }
    }

    /**
     * Emits the tuner state from the current audio source. While another source is on, the band
     * stays the one last played, or before any the last tuned band or else the first band offered.
     */
    private fun initRadioTunerStateRoutine(scope: CoroutineScope) {
        getCurrentAudioSourceFlow()
            .mapNotNull { source ->
                val band = toRadioTunerBandOrNull(source.type)
                if (band != null) {
                    RadioTunerState(band = band, isTuner = true)
                } else {
                    // Example: media playing with no state yet and no last tuned band gives the
                    // first offered band. If every fallback is null, mapNotNull drops the source
                    // and no state is emitted.
                    val lastBand = radioTunerStateFlow.replayCache.firstOrNull()?.band
                        ?: radioTunerConfigurationApi.getRadioTunerLastTunedBand().first()
                        ?: runSafely { getAvailableRadioTunerBands() }?.firstOrNull()
                    lastBand?.let { RadioTunerState(band = it, isTuner = false) }
                }
            }
            .distinctUntilChanged()
            .onEach { radioTunerStateFlow.emit(it) }
            .catch { logger.e("Radio tuner state: $it") }
            .launchIn(scope)
    }

    /**
     * A confirmed change to the tuner switches to it on its current band; the other changes are
     * made by the media picked in the selection dialog.
     */
    override suspend fun confirmSourceChange(event: SourceChangeEvent) {
        // Every other kind of event is ignored here.
        if (event is SourceChangeEvent.MediaToTuner) setTunerSource(null)
    }

    /**
     * What the steering wheel controls ask of the tuner.
     */
    private inner class RadioTunerService {

        /**
         * The station after (or before) the current one among the stations and presets of its
         * band, wrapping around.
         */
        suspend fun getNextRadioTunerStation(isUp: Boolean): RadioTunerStation {
            // Example with five stations: from index 4 up gives 0, from 0 down gives 4. A current
            // station not in the list gives the first station going up and the last going down; an
            // empty list throws NoSuchElementException.
            val currentStation = getCurrentStationFlow().first()
            val stations = getRadioTunerStationsWithPresets(currentStation.band).first()
                .sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR)
            if (stations.isEmpty()) throw NoSuchElementException("No station on ${currentStation.band}")
            val currentIndex = stations.indexOfFirst { it.isLooseEqual(currentStation) }
            val nextIndex = when {
                currentIndex == -1 -> if (isUp) 0 else stations.lastIndex
                isUp -> (currentIndex + 1) % stations.size
                else -> (currentIndex - 1 + stations.size) % stations.size
            }
            return stations[nextIndex]
        }

        /** Asks to leave the tuner for a media source, when the tuner plays. */
        suspend fun requestRadioStop() {
            // Uses the replayed state without waiting, so nothing is requested before a state is
            // known or while another source plays.
            if (radioTunerStateFlow.replayCache.firstOrNull()?.isTuner == true) {
                sourceChangeRequestEventChannel.send(SourceChangeEvent.TunerToMedia)
            }
        }

        /** Fetches the saved scan again; a failure leaves the cached one. */
        suspend fun refreshSavedScan() {
            runSafely { radioTunerStationsCacheFlow.forceRefresh() }
        }
    }

    /**
     * The phone's local player, which plays while the tuner is off.
     */
    private inner class RadioTunerPlayerService {

        /** Resolving the handler sets the local player up. */
        fun getPlayer(): ILocalPlayerHandler = localPlayerHandler
    }
}
