/*
 * Keeps the radio tuner station list and mini player in step with the tuner repository and sends
 * the user's tuner commands back to it. Repository flows for band, stations with logo paths,
 * current station and mute are shared on a scope that runs on an IO dispatcher by default, under a
 * sharing policy driven by the orchestrator's connection flow, each replaying its latest value.
 * These flows are combined into the list state and the mini player state. Commands run as
 * coroutines that report failures through the error handler's shared flow. The fragment stores the
 * last playing index and band here, and each list build compares against them.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.extensions.SharingWhileConditionIsTrue
import com.lantera.smartphonestation.core.base.extensions.getValue
import com.lantera.smartphonestation.core.base.extensions.setValue
import com.lantera.smartphonestation.core.common.alphabetic_index.getIndexApi24
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.core.view.loading.withLoading
import com.lantera.smartphonestation.core.view.loading.withLoadingUntilFirst
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerListMiniPlayerState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerListState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import com.lantera.smartphonestation.feature.radiotuner.persistence.isRadioTunerFavoriteTutorialSeen
import com.lantera.smartphonestation.feature.radiotuner.persistence.isRadioTunerScanTutorialSeen
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerLogosRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.isScanningStationsFlow
import com.lantera.smartphonestation.feature.radiotuner.usecase.GetRadoTunerBandSelectorStateUseCase
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerBandSelectorView
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerListItem
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RadioTunerListViewModel(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ABaseViewModel() {

    /**
     * Last playing index the fragment recorded; -1 means none, and it is reset to -1 whenever a
     * scanning state passes through the list flow.
     */
    var previousPlayingIndex: Int = -1
    /**
     * Null makes the next built list report updatePlayingIndex as true, because no band equals
     * null.
     */
    var previousBand: RadioTunerBand? = null

    /** The list fragment's form of [previousBand]'s setter. */
    @JvmName("updatePreviousBand")
    fun setPreviousBand(band: RadioTunerBand?) {
        previousBand = band
    }

    /** The list fragment's form of [previousPlayingIndex]'s setter. */
    @JvmName("updatePreviousPlayingIndex")
    fun setPreviousPlayingIndex(index: Int) {
        previousPlayingIndex = index
    }

    /**
     * Coroutines are cancelled with the view model and run on the given context, IO unless a
     * caller passes another one.
     */
    private val scope = viewModelScope + coroutineContext

    private val repository: IRadioTunerRepository by inject()
    private val preferences: RadioTunerPreferences by inject()
    val logosRepository: IRadioTunerLogosRepository by inject()

    private val useCaseOrchestrator : AUseCaseOrchestrator by inject()
    val getRadoTunerBandSelectorState: GetRadoTunerBandSelectorStateUseCase by inject()

    private val errorHandler: RadioTunerErrorHandler by inject()
    val errorSharedFlow: Flow<ErrorEvent> = errorHandler.errorSharedFlow

    /**
     * Read once at construction; the scan flag, mini player state and list state all observe this
     * same flow.
     */
    private val scanOngoingJobSharedFlow: StateFlow<Boolean> = repository.isScanningStationsFlow

    fun isRadioTunerScanOngoing(): StateFlow<Boolean> = scanOngoingJobSharedFlow

    /**
     * Null bands are dropped, and one value is replayed so currentBand can read it synchronously
     * from the replay cache.
     */
    val radioTunerCurrentBandFlow: SharedFlow<RadioTunerBand> =
        repository.getRadioTunerCurrentBandFlow().filterNotNull().shareIn(
            scope,
            SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
            1
        )

    val bandStateFlow: SharedFlow<RadioTunerBandSelectorView.State> = getRadoTunerBandSelectorState()

    /**
     * Built on first access. Each station list from the repository becomes station to logo path
     * pairs, and the logo lookup is given the whole list as well as the station. A missing path
     * becomes an empty string, and any upstream error ends the flow with one empty list.
     */
    val radioTunerStationsWithPresetFlow: SharedFlow<List<Pair<RadioTunerStation, String>>> by lazy {
        repository.getRadioTunerStationsWithPresets()
            .flatMapLatest {
                flowOf(it.map { station ->
                    station to logosRepository.getTunerRBDSStationLogoFilePath(
                        station,
                        it
                    )
                })
            }.map { list ->
                list.map { (station, logoPath) -> station to (logoPath ?: "") }
            }.catch { _ ->
                emit(emptyList())
            }.shareIn(
                scope,
                SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
                1
            )
    }

    /**
     * True only when the latest replayed list has stations; false before the first emission or
     * after an empty list. Reading it also creates the lazy station flow.
     */
    val isScanPerformed: Boolean
        get() = radioTunerStationsWithPresetFlow.replayCache.firstOrNull()?.isNotEmpty() ?: false
    /**
     * Null until the band flow has emitted while shared.
     */
    val currentBand: RadioTunerBand?
        get() = radioTunerCurrentBandFlow.replayCache.firstOrNull()


    private val currentStationInfoFlow: SharedFlow<RadioTunerStation> =
        repository.getCurrentStationFlow().shareIn(
            scope,
            SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
            1
        )
    private val isMuteFlow: SharedFlow<Boolean> =
        repository.isMuteFlow.shareIn(
            scope,
            SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
            1
        )
    /**
     * Held by updateFavorite so only one favorite update runs; a call made while it is held is
     * dropped, not queued.
     */
    private val presetMutex = Mutex()

    /**
     * Held by stopScan; a call made while it is held returns without doing anything.
     */
    private val stopScanMutex = Mutex()

    init {
        viewModelScope.launch {
            // Reacts to each change of the connection status
            useCaseOrchestrator.isConnectedFlow()
                .distinctUntilChanged()
                .filterNot { isConnected -> isConnected == null }
                .collect { isConnected ->
                    delay(1000.milliseconds)
                }
        }
    }

    /**
     * The loading handler shows loading until the first list state arrives. The sharing coroutine
     * carries the error handler's exception handler, so a throw while building states goes to that
     * handler.
     */
    val radioTunerListState: Flow<RadioTunerListState> =
        createRadioTunerListStateFlow().withLoadingUntilFirst(loadingHandler)
            .shareIn(
                scope + errorHandler.coroutineExceptionHandler,
                SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
                1
            )

    /**
     * Built on first access. Forward and backward moves are both allowed only when the current
     * station has a preset: preset 3 gives true for both, preset -1 gives false for both. Equal
     * consecutive states are not emitted again.
     */
    val miniPlayerState: SharedFlow<RadioTunerListMiniPlayerState> by lazy {
        combine(
            currentStationInfoFlow.combine(repository.getCurrentProgramNameFlow()) { station, programName ->
                station to programName
            },
            isMuteFlow,
            isRadioTunerScanOngoing()
        ) { (station, programName), isMute, isScanOngoing ->
            RadioTunerListMiniPlayerState(
                currentStation = station,
                currentProgramName = programName,
                isMute = isMute,
                canMoveForward = station.preset != -1,
                canMoveBackward = station.preset != -1,
                showScanProgress = isScanOngoing
            )
        }.distinctUntilChanged()
            .shareIn(
                scope + errorHandler.coroutineExceptionHandler,
                SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
                1
            )
    }


    /**
     * Stored through a MutableStateFlow delegate; setRadioTunerBand reads it to refuse a band
     * change while the previous one is still active.
     */
    var changeBandJob: Job? by MutableStateFlow<Job?>(null)
    fun startScan() {
        // The tuner source is set before the scan starts, so a scan can begin even when another
        // source was playing.
        scope.launch {
            try {
                repository.setTunerSource()
                repository.startRadioTunerStationsScan()
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }

        }
    }

    fun stopScan() {
        scope.launch {
            // Lets only one stop run at a time; repeated taps during the one second wait are
            // ignored.
            if (stopScanMutex.isLocked) return@launch
            stopScanMutex.withLock {
                try {
                    loadingHandler.withLoading {

                        delay(1000)
                    }
                } catch (t: Throwable) {
                    errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
                }
            }
        }
    }

    fun updateFavorite(station: RadioTunerStation, isPlaying: Boolean) {
        scope.launch {
            try {
                // The lock check happens before loading is shown, so a dropped call shows no
                // loading.
                if (presetMutex.isLocked) return@launch
                loadingHandler.withLoading {
                    presetMutex.withLock {
                        repository.updateRadioTunerFavoriteList(station, isPlaying)
                    }
                }
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }

        }

    }


    fun startStation(station: RadioTunerStation) {
        scope.launch {
            try {
                // The source is read before it is switched, so the station is unmuted only when
                // the tuner was not already the source. An existing mute on the tuner is left as
                // it is.
                val isTunerSource = repository.isTunerSource()
                repository.setTunerSource(station.band)
                if (!isTunerSource) repository.setMute(false)
                repository.tuneToStation(station)
                // Passing null clears the current tuner tab after each tune.
                repository.setCurrentTunerTab(null)
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    fun onPlayPause() {
        scope.launch {
            try {
                // Takes the latest mini player state, replayed or the first one built, and
                // suspends until one exists.
                val state = miniPlayerState.first()
                val isTunerSource = repository.isTunerSource()
                // When another source is active, play means starting the displayed station, which
                // also unmutes it. Otherwise the button only toggles mute.
                if(!isTunerSource){
                    startStation(state.currentStation)
                    return@launch
                } else {
                    repository.setMute(!state.isMute)
                }
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    /**
     * Works like the station overload but tunes by raw frequency and sets the tuner source without
     * a band argument.
     */
    fun startStation(frequency: Int) {
        scope.launch {
            try {
                val isTunerSource = repository.isTunerSource()
                repository.setTunerSource()
                if (!isTunerSource) repository.setMute(false)
                repository.tuneToFrequency(frequency)
                repository.setCurrentTunerTab(null)
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    /**
     * True until the scan tutorial has been marked as seen in preferences.
     */
    fun shouldShowScanTutorial(): Boolean {
        return !preferences.isRadioTunerScanTutorialSeen
    }

    fun setScanTutorialSeen() {
        preferences.setRadioTunerScanTutorialSeen()
    }

    fun shouldShowFavoriteTutorial(): Boolean = !preferences.isRadioTunerFavoriteTutorialSeen
    fun setFavoriteTutorialSeen() = preferences.setRadioTunerFavoriteTutorialSeen()


    fun setRadioTunerBand(band: RadioTunerBand) {
        // A second band request is dropped while the first one's job is active; once that job
        // ends, a new request is accepted.
        if( changeBandJob?.isActive== true){
            return
        }
        changeBandJob = scope.launch {
            try {
                loadingHandler.withLoading {
                    // The source is read before the band changes, so the tuner is unmuted only
                    // when it becomes the source through this call.
                    val isTunerSource = repository.isTunerSource()
                    repository.setRadioTunerBand(band)
                    repository.setCurrentTunerTab(null)
                    if(!isTunerSource) repository.setMute(false)
                }
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    /**
     * Each change of the scanning flag restarts the inner combine. The band is combined with the
     * stations and the current station, so the state always uses the latest band.
     */
    fun createRadioTunerListStateFlow(): Flow<RadioTunerListState> =
        flowOf(isRadioTunerScanOngoing())
            .flatMapLatest { isScanOngoingFlow ->
                isScanOngoingFlow.flatMapLatest {
                    // Each new scanning flag cancels the previous combine. The stations, current
                    // station and band are then combined again, and any of them changing produces
                    // a new state.
                    radioTunerStationsWithPresetFlow
                        .onEmpty {
                            emit(emptyList())
                        }
                        .combine(
                            currentStationInfoFlow.combine(radioTunerCurrentBandFlow) { station, band ->
                                station to band
                            }
                        ) { entries, (currentStation, currentBand) ->
                            if (it) {
                                // While scanning, progress is the number of stations found so far:
                                // a list of 7 gives ScanningState(7), and the station details are
                                // ignored.
                                val progress = entries.size
                                RadioTunerListState.ScanningState(progress)
                            } else {
                                createRadioTunerListState(
                                    list = entries,
                                    currentStation = currentStation,
                                    isTunerSourceActivated = repository.isTunerSource(),
                                    band = currentBand,
                                )
                            }
                        }
                }
            }.distinctUntilChanged().onEach {
                // Clearing the stored index and band makes the first list built after a scan
                // report updatePlayingIndex as true.
                if (it is RadioTunerListState.ScanningState) {
                    previousPlayingIndex = -1
                    previousBand = null
                }
            }


    /**
     * Produces one flat adapter list with header rows between label groups, a map from header
     * label to header row position, and the frequency entries for stations that are not DAB. The
     * list keeps the repository's station order. The playing row is the first station that loosely
     * equals the current station.
     */
    fun createRadioTunerListState(
        list: List<Pair<RadioTunerStation, String>>,
        currentStation: RadioTunerStation,
        isTunerSourceActivated: Boolean,
        band: RadioTunerBand,
    ): RadioTunerListState {

        val items = mutableListOf<RadioTunerListItem>()
        val index = mutableMapOf<String, Int>()
        val frequencies = mutableListOf<RadioFrequency>()

        val isDab = band == RadioTunerBand.DAB
        var header: RadioTunerListItem.Header? = null
        var hasOnlyBlankNames = true
        var playingIndex = -1
        list.forEachIndexed { stationIndex, (station, programName) ->
            // Position of the station, or of its header when one is added
            val position = items.lastIndex + 1
            header = items.addHeaderIfNeeded(station, header, stationIndex, index, position)

            // Only the first loose match counts. When a header was just added, the recorded index
            // is the header's row. For example, with an empty list the first station gets its
            // header at 0 and its own row at 1, so a match gives playingIndex 0, and that station
            // is still marked as playing.
            if (playingIndex == -1 && currentStation.isLooseEqual(station)) {
                playingIndex = position
            }

            // Stays true only while every station seen so far has a null or blank name. Together
            // with a non-DAB band it sets hasSortByName.
            if (hasOnlyBlankNames) {
                if (!station.name.isNullOrBlank()) {
                    hasOnlyBlankNames = false
                }
            }

            //DAB Stations without sid are not selectable
            val isSelectable = !station.isDabStationWithoutSid
            // A preset of -1 means not a favorite; any other value marks the star.
            val isFavorite = station.preset != -1
            val isPlaying = playingIndex == position
            items.add(
                RadioTunerListItem.Station(
                    programName = programName,
                    isSelectable = isSelectable,
                    isFavorite = isFavorite,
                    isPlaying = isPlaying,
                    band = band,
                    station = station,
                )
            )

            // Checks the station's own band, not the list band, so DAB stations never get a
            // frequency entry.
            if (station.band != RadioTunerBand.DAB) {
                frequencies.add(
                    RadioFrequency(
                        sid = station.sid,
                        frequencyAsLong = station.frequency,
                        frequencyDisplayedStr = RadioTunerUtils.frequencyToString(
                            station.frequency,
                            station.band,
                            2,
                            true
                        ),
                        label = station.name
                    )
                )
            }
        }

        // Example: the stored values are 4 and FM. A new list with index 4 on FM gives false,
        // index 5 gives true, and index 4 on AM gives true.
        val updatePlayingIndex = playingIndex != previousPlayingIndex || band != previousBand
        return RadioTunerListState.ListState(
            band = band,
            playingIndex = playingIndex,
            updatePlayingIndex = updatePlayingIndex,
            list = items,
            indexedFrequencies = frequencies,
            mutableIndex = index,
            hasSortByName = !isDab && hasOnlyBlankNames
        )
    }

    /**
     * Returns the header to pass into the next call, and adds a new header only on a label change
     * or for the first station. Label keys are not put in the position map. A label that comes
     * back after another group overwrites its earlier position: for labels A, B, A the map keeps
     * the second A header.
     */
    fun MutableList<RadioTunerListItem>.addHeaderIfNeeded(
        station: RadioTunerStation,
        previousHeader: RadioTunerListItem.Header?,
        stationIndex: Int,
        index: MutableMap<String, Int>,
        position: Int,
    ): RadioTunerListItem.Header? {
        val header = station.getHeader()

        // The first station, or a station whose label differs from the previous header, gets a new header
        return if (stationIndex != 0 && previousHeader?.label == header.label) previousHeader
        else header.also {
            if (!it.isLabelKey) {
                index.put(it.label, position)
            }
            add(header)
        }
    }

    fun RadioTunerStation.getHeader(): RadioTunerListItem.Header {
        // A null or empty name gets a fixed key header. A blank but non-empty name still goes
        // through the alphabetic index.
        return if (name.isNullOrEmpty()) RadioTunerListItem.Header(
            "RT_03",
            isLabelKey = true
        ) else
            getIndexApi24(SpsLocaleManager.locale).let { alphabeticIndex ->
                val alphabeticIndexBucketIndex = alphabeticIndex.getBucketIndex(name)
                // Uses the bucket for the name in the current locale's alphabetic index. If that
                // bucket index has no entry in the listed buckets, the index's underflow label is
                // used instead.
                val label =
                    alphabeticIndex.toList().getOrNull(alphabeticIndexBucketIndex)?.label
                        ?: alphabeticIndex.underflowLabel
                RadioTunerListItem.Header(label)
            }
    }


}
