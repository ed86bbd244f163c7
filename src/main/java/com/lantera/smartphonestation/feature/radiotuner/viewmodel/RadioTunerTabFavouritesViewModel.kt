package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerFavoriteCarouselState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerLogosRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.bandSwitchFlow
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import org.koin.mp.KoinPlatformTools
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The radio tuner's favorites tab: the presets of the current band as the carousel's state, the
 * playing program, the mute and band switch states, the steering wheel's next/previous presses,
 * and tuning, muting and unmuting.
 */
class RadioTunerTabFavouritesViewModel(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ABaseViewModel() {

    private val scope = viewModelScope + coroutineContext

    private val repositoryDelegate: Lazy<Any> =
        lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerTabFavouritesRepositoryResolver(this, null, null))
    private val logosRepositoryDelegate: Lazy<Any> =
        lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerTabFavouritesLogosRepositoryResolver(this, null, null))
    private val errorHandlerDelegate: Lazy<Any> =
        lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerTabFavouritesErrorHandlerResolver(this, null, null))

    private val repository: IRadioTunerRepository
        get() = repositoryDelegate.value as IRadioTunerRepository
    private val logosRepository: IRadioTunerLogosRepository
        get() = logosRepositoryDelegate.value as IRadioTunerLogosRepository
    private val errorHandler: RadioTunerErrorHandler
        get() = errorHandlerDelegate.value as RadioTunerErrorHandler

    /**
     * The band the carousel shows, set by the carousel once it has centred itself on a band's
     * presets; null makes the next state re-centre it.
     */
    var currentBand: RadioTunerBand? = null

    /** The number of presets the carousel was last centred on. */
    var currentListSize: Int = 0

    val onAirFlow: Flow<String> = repository.getCurrentProgramNameFlow()

    /** True while the tuner is silent: muted, or another source is playing. */
    val isTunerMuteFlow: Flow<Boolean> =
        combine(repository.isTunerSourceFlow(), repository.isMuteFlow) { isTunerSource, isMute ->
            !isTunerSource || isMute
        }.distinctUntilChanged()

    val bandSwitchFlow: Flow<BandSwitch?> = repository.bandSwitchFlow.distinctUntilChanged()

    val onSWCNextPressedFlow: Flow<Unit> = repository.onSWCNextPressedFlow()

    val onSWCPreviousPressedFlow: Flow<Unit> = repository.onSWCPreviousPressedFlow()

    /**
     * The current band's presets with their logos (a preset without one shows first, its logo
     * following once looked up) and the playing station.
     */
    private val presetsWithPlayingStationFlow: Flow<Triple<RadioTunerBand, List<RadioTunerStationModelView>, RadioTunerStation>> =
        repository.getRadioTunerCurrentBandFlow()
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { band ->
                repository.getRadioTunerPresets(band).flatMapLatest { presets ->
                    logosRepository.getRadioStationsInfoFlow(presets)
                        .map { infos ->
                            val logos = infos.associate { (station, info) -> station.key to info.logoUrl }
                            presets.map { RadioTunerStationModelView(it, logos[it.key], isFavorite = true) }
                        }
                        .catch { emit(presets.map { RadioTunerStationModelView(it, null, isFavorite = true) }) }
                        .onStart { emit(presets.map { RadioTunerStationModelView(it, null, isFavorite = true) }) }
                }.map { band to it }
            }
            .combine(repository.getCurrentStationFlow()) { (band, list), playing ->
                Triple(band, list, playing)
            }
            .distinctUntilChanged()
            .shareIn(scope + errorHandler.coroutineExceptionHandler, SharingStarted.WhileSubscribed(), 1)

    /**
     * A new state for each collector, so a carousel that starts collecting again (after a pause
     * cleared [currentBand]) centres itself again.
     */
    val radioTunerFavoriteCarouselStateFlow: Flow<RadioTunerFavoriteCarouselState> =
        presetsWithPlayingStationFlow.map { (band, list, playing) ->
            val lastPreset = repository.getLastTunedPresetStation()
            RadioTunerFavoriteCarouselState(
                band = band,
                list = list,
                currentPlayingIndex = list.indexOfFirst { playing.isLooseEqual(it.stationObject) },
                lastPresetIndex = lastPreset?.let { preset -> list.indexOfFirst { preset.isLooseEqual(it.stationObject) } } ?: -1,
                hasBandChanged = band != currentBand || list.size != currentListSize,
            )
        }

    /**
     * Tunes to [station] on the tuner source, unmuting when [alsoUnMute]. With
     * [deferIfAudioPlaying] nothing is done while audio plays (the tuner unmuted, or another
     * source), so the carousel's own choice never cuts in.
     */
    fun startStation(station: RadioTunerStation, alsoUnMute: Boolean, deferIfAudioPlaying: Boolean = false) {
        scope.launch {
            try {
                val isTunerSource = repository.isTunerSource()
                if (deferIfAudioPlaying && (!isTunerSource || !repository.isMuteFlow.first())) return@launch
                // The station already playing on the tuner is not tuned again.
                val isPlaying = isTunerSource && repository.getCurrentStationFlow().first().isLooseEqual(station)
                if (!isPlaying) {
                    repository.setTunerSource(station.band)
                    repository.tuneToStation(station)
                }
                if (alsoUnMute) repository.setMute(false)
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    /** Unmutes the tuner when it is the source playing. */
    fun unMute() {
        scope.launch {
            try {
                if (repository.isTunerSource()) repository.setMute(false)
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    fun pause() {
        scope.launch {
            try {
                repository.setMute(true)
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    /** The tab is worked out again from the playing station. */
    fun resetTab() = repository.setCurrentTunerTab(null)
}
