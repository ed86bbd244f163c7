package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RadioTunerRepository @Inject constructor(
    private val defaultDispatcher: CoroutineDispatcher,
    val pimsRepository: IPimsRepository,
    private val hmiFrameworkRepository: IHmiFrameworkRepository,
    private val radioTunerRepositoryInitializer: RadioTunerInitializer,
) : IRadioTunerRepository {

    private val radioTunerStationsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestDabFmStations().map { it.toFactory(ComponentSize.L) }
    }.also {
        // A change to either the DAB list or the FM list triggers the combined station cache. The
        // payload is dropped because only the event matters.
        it.triggerOnExternal(
            pimsRepository.getDabStationListDidChangedNotification().map { Unit },
        )
        it.triggerOnExternal(
            pimsRepository.getFmStationListDidChangedNotification().map { Unit },
        )
    }
    private val radioTunerPresetsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestDabFmFavourites().map { it.toFactory(ComponentSize.L) }
    }.also {
        it.triggerOnExternal(pimsRepository.getFavouritesChangeNotification().map { Unit })
    }

    private val radioTunerAvailableTunerBandsCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestAvailableBvaFrequencyRanges().toAvailableBandsList()
    }

    private val radioTunerFrequencyRangesCacheFlow = SuspendCache(defaultDispatcher) {
        pimsRepository.requestBvaFrequencyRanges().toBandsMap()
    }

    private val isScanningStationsStateFlow = MutableStateFlow(false)
    private val isGoNextBandOngoingStateFlow = MutableStateFlow(false)
    /**
     * replay = 1 gives each new collector the latest state. The flows derived from it emit nothing
     * until a first state is emitted.
     */
    private val radioTunerStateFlow = MutableSharedFlow<RadioTunerState>(replay = 1)

    private val isUpdatingFavoritesStateFlow = MutableStateFlow(false)

    private val isStationLostFlow = MutableStateFlow(false)
    /**
     * Capacity 1 holds one pending popup trigger. receiveAsFlow hands each trigger to a single
     * collector, not to every collector.
     */
    private val shouldTriggerStationLost = Channel<Unit>(capacity = 1)

    private var radioTunerScanJob: Job? = null
    private var lastTunedPresetStation: RadioTunerStation? = null

    override fun isTunerSourceFlow(): Flow<Boolean> =
        radioTunerStateFlow.map { it.isTuner }.distinctUntilChanged()

    override fun isGoNextBandOngoingFlow(): Flow<Boolean> = isGoNextBandOngoingStateFlow

    override fun isStationLostFlow(): Flow<Boolean> = isStationLostFlow

    override fun shouldTriggerStationLostPopup() = shouldTriggerStationLost.receiveAsFlow()

    override suspend fun getAvailableRadioTunerBands(): List<RadioTunerBand> =
        radioTunerAvailableTunerBandsCacheFlow.getCachedOrFetch()

    override suspend fun getRadioTunerFrequencyRanges(): Map<RadioTunerBand, RadioFrequencyInfo> =
        radioTunerFrequencyRangesCacheFlow.getCachedOrFetch()

    override fun getRadioTunerCurrentBandFlow(): Flow<RadioTunerBand?> =
        radioTunerStateFlow.map { it.currentBvaBand }.distinctUntilChanged()

    override fun getRadioTunerStations(band: RadioTunerBand?): Flow<List<RadioTunerStation>> =
        radioTunerStationsCacheFlow.map {
            // distinctUntilChanged suppresses emissions when a refresh yields the same filtered
            // list.
            it.filterFromRadioTunerBand(band)
        }.distinctUntilChanged()

    override fun getRadioTunerPresets(band: RadioTunerBand?): Flow<List<RadioTunerStation>> =
        radioTunerPresetsCacheFlow.map {
            it.filterFromRadioTunerBand(band)
        }.distinctUntilChanged()

    /**
     * Presets come first, so distinctBy keeps the preset entry when a station shares its key. For
     * example, presets [A] and stations [A, B] give [A (preset), B].
     */
    override fun getRadioTunerStationsWithPresets(band: RadioTunerBand?): Flow<Collection<RadioTunerStation>> =
        combine(
            getRadioTunerPresets(band),
            getRadioTunerStations(band),
        ) { favorites, stations -> (favorites + stations).distinctBy { it.key } }

    override fun isScanningStationsFlow(): StateFlow<Boolean> =
        isScanningStationsStateFlow.asStateFlow()

    override suspend fun startRadioTunerStationsScan() {
        if (radioTunerScanJob?.isActive == true) return
        // coroutineScope waits for the launched scan, so this call suspends until the scan
        // finishes or is cancelled. The isActive check only turns away calls made while that scan
        // is still running.
        coroutineScope {
            radioTunerScanJob = launch(defaultDispatcher) {
                scanRadioTunerStations()
            }
        }
    }

    override suspend fun stopRadioTunerStationsScan() {
        withContext(defaultDispatcher) {
            // Nothing is sent to the station service when no scan is flagged as running.
            if (isScanningStationsStateFlow.value.not()) return@withContext
            val result = pimsRepository.stopStationListScan()
            // A failure with sub-code 417 is handled like a successful stop
            if (result.isSuccess ||
                (result.exceptionOrNull() as? PimsException)?.error?.subCode?.code == 417
            ) {
                // When the stop fails with any other error, the job keeps running and the scanning
                // flag stays true.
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

}
