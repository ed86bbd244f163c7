package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationState
import com.lantera.smartphonestation.feature.radiotuner.model.SeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.TunerDABSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarRange
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerLogosRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.bandSwitchFlow
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The radio tuner's all-stations tab: the station playing (its logo, whether it is a preset,
 * whether the tuner is seeking), the frequency bar or DAB service counter under it, the mute,
 * band-switch and program name states, and the player buttons.
 */
class RadioTunerTabAllStationsViewModel(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ABaseViewModel() {

    private val scope = viewModelScope + coroutineContext

    private val repository: IRadioTunerRepository by lazy(RadioTunerTabAllStationsInjectRadioTunerRepository(this, null, null))
    private val logosRepository: IRadioTunerLogosRepository by lazy(RadioTunerTabAllStationsInjectLogosRepository(this, null, null))
    private val errorHandler: RadioTunerErrorHandler by lazy(RadioTunerTabAllStationsInjectErrorHandler(this, null, null))

    private val currentStation: Flow<RadioTunerStation> by lazy {
        repository.getCurrentStationFlow().shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    /**
     * The logo of the station playing, null until it is found and when the lookup fails.
     */
    private val currentStationLogoFlow: Flow<Pair<RadioTunerStation, String?>> by lazy {
        currentStation.flatMapLatest { station ->
            logosRepository.getRadioStationInfoFlow(station)
                .map { (_, info) -> station to info.logoUrl }
                .onStart { emit(station to null) }
                .catch { emit(station to null) }
        }
    }

    val currentStationFlow: Flow<RadioTunerStationModelView> by lazy {
        combine(
            currentStationLogoFlow,
            repository.getRadioTunerPresets(null).onStart { emit(emptyList()) }.catch { emit(emptyList()) },
            repository.isSeekingOngoingFlow(),
        ) { (station, logo), presets, isSeeking ->
            RadioTunerStationModelView(
                stationObject = station,
                icon = logo,
                isFavorite = presets.any { it.isLooseEqual(station) },
                state = if (isSeeking) RadioTunerStationState.Searching else RadioTunerStationState.Tuned,
            )
        }.distinctUntilChanged()
    }

    /**
     * The frequency bar on AM and FM while it is enabled (null when it is not, or when the band's
     * ranges can't be had); the service counter on DAB.
     */
    val seekerStateFlow: Flow<SeekbarState?> by lazy {
        combine(currentStation, repository.isFrequencyBarEnabledFlow()) { station, isBarEnabled ->
            when (station.band) {
                RadioTunerBand.DAB -> TunerDABSeekbarState(
                    serviceIndex = station.serviceIndex,
                    serviceCount = station.serviceCount,
                    channelName = station.channelName,
                )

                RadioTunerBand.AM,
                RadioTunerBand.FM,
                -> if (isBarEnabled) getSeekbarRange(station.band)?.let { range ->
                    TunerSeekbarState(band = station.band, frequency = station.frequency, range = range)
                } else null
            }
        }.distinctUntilChanged()
    }

    val isTunerMuteFlow: Flow<Boolean> get() = repository.isMuteFlow

    /** The band the head unit switched the station over to, null while it plays on its own band. */
    val bandSwitchFlow: Flow<BandSwitch?> get() = repository.bandSwitchFlow

    val currentProgramNameFlow: Flow<String> get() = repository.getCurrentProgramNameFlow()

    val isSeekingOngoingFlow: Flow<Boolean> get() = repository.isSeekingOngoingFlow()

    /** A DAB station without a sid can't be a preset: the heart is hidden for it. */
    val isHeartVisible: Flow<Boolean> by lazy {
        flow { currentStation.collect(RadioTunerTabAllStationsDabFilterCollector(this)) }
            .map { isDabStationWithoutSid -> !isDabStationWithoutSid }
            .distinctUntilChanged()
    }

    private suspend fun getSeekbarRange(band: RadioTunerBand): TunerSeekbarRange? =
        runCatching { repository.getRadioTunerFrequencyRanges()[band] }.getOrNull()
            ?.let { TunerSeekbarRange.from(it, TunerSeekbarRange.stepOf(band)) }

    fun next() = launchCatching { repository.goNextStation() }

    fun previous() = launchCatching { repository.goPreviousStation() }

    /**
     * Plays the tuner, unmuted, when another source is on; otherwise mutes or unmutes it.
     */
    fun playOrPause() = launchCatching {
        if (!repository.isTunerSource()) {
            repository.setTunerSource()
            repository.setMute(false)
        } else {
            repository.setMute(!repository.isMuteFlow.first())
        }
    }

    /** Tunes to [frequency] (kHz), the one the frequency bar's arrows ask for. */
    fun setFrequency(frequency: Int) = launchCatching { repository.tuneToFrequency(frequency) }

    fun unMute() = launchCatching { repository.setMute(false) }

    private fun launchCatching(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }
}
