package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.pimswrapper.model.CeaError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerAnnouncementType
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerDABSlideshow
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.toPimsBand
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerAnnouncementType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher,
    private val radioTunerPresetsCacheFlow: SuspendCache<List<RadioTunerStation>>,
    private val radioTunerLastSeenSlideshowFlow: MutableStateFlow<RadioTunerDABSlideshow>,
    private val radioTunerStateFlow: MutableSharedFlow<RadioTunerState>
) : IRadioTunerRepository {

    companion object

    /**
     * Nothing is emitted before radioTunerStateFlow emits; each new state restarts the
     * subscription to muteFlow.
     */
    override val isMuteFlow: Flow<Boolean>
        get() = radioTunerStateFlow.flatMapLatest { pimsRepository.muteFlow }

    override val automaticSwitchingBandFlow: Flow<BandSwitch>
        get() = internal_getCurrentStationFlow()
            .mapLatest { pair -> pair.second }
            .distinctUntilChanged()

    /**
     * combine emits only once both flows have produced a value, and then pairs the latest of each.
     */
    override fun getDABSlideshow(): Flow<RadioTunerDABSlideshow> =
        combine(currentStationFlow, pimsRepository.slideshowFlow) { station, slideshow ->
            RadioTunerDABSlideshow(band = station.band, slideshowImageData = slideshow)
        }.distinctUntilChanged()

    override fun setDABSlideshowSeen(slideshow: RadioTunerDABSlideshow) {
        // On a MutableStateFlow tryEmit never fails, and an equal value does not notify collectors
        // again.
        radioTunerLastSeenSlideshowFlow.tryEmit(slideshow)
    }

    override fun getDABSlideshowSeenFlow(): Flow<RadioTunerDABSlideshow> = radioTunerLastSeenSlideshowFlow

    override val announcementFlow: Flow<RadioTunerAnnouncementType>
        get() = pimsRepository.announcementFlow.map { announcement -> announcement.toRadioTunerAnnouncementType() }

    override suspend fun setMute(isMute: Boolean) {
        withContext(defaultDispatcher){
            // The call to pimsRepository is skipped when the current mute state already matches.
            // first() suspends until radioTunerStateFlow has emitted and muteFlow has then
            // emitted.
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
     * getOrThrow turns a failed seek result into an exception for the caller.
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
        // A preset of -1 marks a station that is not stored as a preset, so it is tuned by its
        // frequency instead.
        if (station.preset != -1) {
            startPreset(station)
            return
        }

        withContext(defaultDispatcher){
            pimsRepository.setFrequency(frequency = station.frequency).getOrThrow()
        }

    }

    override suspend fun startPreset(station: RadioTunerStation) {
        try {
            withContext(defaultDispatcher) {
                pimsRepository.startPreset(
                    preset = station.preset,
                    station.band.toPimsBand()
                ).getOrThrow()
            }

            // Recorded only after the preset call succeeded; on any failure the previous value
            // stays.
            lastTunedPresetStation = station

        } catch (exception: PimsException) {
            // Unless a phone call blocked the preset, refresh the preset cache in the background
            if (exception.error?.subCode?.code != CeaError.PHONE_CALL_IN_PROGRESS.code) InternalCoroutine.SCOPE_IO.launch {
                // runCatching keeps a failed refresh from escaping into the shared IO scope; it is
                // launched and not awaited, so the original exception is rethrown at once.
                runCatching {
                    radioTunerPresetsCacheFlow.forceFetch()
                }
            }
            throw exception
        }
    }

}
