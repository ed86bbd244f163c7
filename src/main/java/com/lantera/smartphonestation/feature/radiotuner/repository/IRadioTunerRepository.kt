package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceType
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerAnnouncementType
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerDABSlideshow
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerSettings
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerTab
import com.lantera.smartphonestation.feature.radiotuner.model.SignalStrength
import com.lantera.smartphonestation.feature.radiotuner.model.SourceChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * The radio tuner: bands, stations and presets, scanning and seeking, settings, volume, DAB
 * slideshow, announcements and source changes.
 */
interface IRadioTunerRepository {

    val radioTunerLastSeenSlideshowFlow: MutableStateFlow<RadioTunerDABSlideshow?>

    val shouldTriggerStationLost: Channel<Unit>

    fun startRoutines(coroutineScope: CoroutineScope)

    /** Null while the tuner availability is unknown. */
    fun isTunerFeatureEnabled(): Boolean?

    fun isTunerFeatureEnabledFlow(): Flow<Boolean>

    suspend fun setRadioTunerBand(band: RadioTunerBand)

    suspend fun setAudioSource(type: AudioSourceType)

    /** Switches to the tuner on [band], or on the current band when null. */
    suspend fun setTunerSource(band: RadioTunerBand? = null)

    suspend fun isTunerSource(): Boolean

    fun isTunerSourceFlow(): Flow<Boolean>

    fun isGoNextBandOngoingFlow(): Flow<Boolean>

    fun isStationLostFlow(): Flow<Boolean>

    fun shouldTriggerStationLostPopup(): Flow<Unit>

    suspend fun getAvailableRadioTunerBands(): List<RadioTunerBand>

    suspend fun getRadioTunerFrequencyRanges(): Map<RadioTunerBand, RadioFrequencyInfo>

    fun getRadioTunerCurrentBandFlow(): Flow<RadioTunerBand?>

    /** All bands when [band] is null. */
    fun getRadioTunerStations(band: RadioTunerBand?): Flow<List<RadioTunerStation>>

    fun getRadioTunerPresets(band: RadioTunerBand?): Flow<List<RadioTunerStation>>

    fun getRadioTunerStationsWithPresets(band: RadioTunerBand? = null): Flow<Collection<RadioTunerStation>>

    fun isScanningStationsFlow(): StateFlow<Boolean>

    suspend fun startRadioTunerStationsScan()

    suspend fun stopRadioTunerStationsScan()

    fun getIsUpdatingFavoritesFlow(): StateFlow<Boolean>

    fun setIsUpdatingFavorites(isUpdating: Boolean)

    fun getLastTunedPresetStation(): RadioTunerStation?

    /** Adds [station] to the presets or removes it; true when it was added. */
    suspend fun updatePresets(station: RadioTunerStation): Boolean

    /**
     * The heart's tap on a station: adds it to the presets or removes it (as [updatePresets]);
     * true when it was saved. When [isPlaying], the tab shown for the playing station is worked
     * out again.
     */
    suspend fun updateRadioTunerFavoriteList(station: RadioTunerStation, isPlaying: Boolean): Boolean

    val radioTunerSettingsFlow: Flow<RadioTunerSettings>

    suspend fun setRadioTunerSettings(settings: RadioTunerSettings)

    fun getCurrentStationFlow(): Flow<RadioTunerStation>

    fun getCurrentProgramNameFlow(): Flow<String>

    fun getSignalStrengthFlow(): Flow<SignalStrength>

    val volumeFlow: Flow<Int>

    suspend fun setVolume(value: Int)

    val isMuteFlow: Flow<Boolean>

    /** The band the head unit gives the playing station from, each time it changes. */
    val automaticSwitchingBandFlow: Flow<BandSwitch>

    fun getDABSlideshow(): Flow<RadioTunerDABSlideshow>

    fun setDABSlideshowSeen(slideshow: RadioTunerDABSlideshow)

    fun getDABSlideshowSeenFlow(): Flow<RadioTunerDABSlideshow>

    val announcementFlow: Flow<RadioTunerAnnouncementType>

    suspend fun setMute(isMute: Boolean)

    suspend fun goNextStation()

    suspend fun goPreviousStation()

    suspend fun tuneToFrequency(frequency: Int)

    suspend fun tuneToStation(station: RadioTunerStation)

    suspend fun startPreset(station: RadioTunerStation)

    fun getCurrentTunerTabFlow(): Flow<RadioTunerTab>

    suspend fun goNextBand()

    /** Null while it can't be told, for example on a band without announcements. */
    fun isAnnouncementsFeatureEnabledFlow(): Flow<Boolean?>

    fun isRadioSettingsEnabled(): Boolean

    fun setCurrentTunerTab(tab: RadioTunerTab?)

    fun onSourceChangeRequestEventFlow(): Flow<SourceChangeEvent>

    /** Makes the source change [event] that the user confirmed. */
    suspend fun confirmSourceChange(event: SourceChangeEvent)

    fun onSWCNextPressedFlow(): Flow<Unit>

    fun onSWCPreviousPressedFlow(): Flow<Unit>

    fun isSeekingOngoingFlow(): Flow<Boolean>

    fun getCurrentAudioSourceFlow(): Flow<AudioSource>

    fun isFrequencyBarEnabledFlow(): Flow<Boolean>

    fun setFrequencyBarEnabled(isEnabled: Boolean)
}

/** [IRadioTunerRepository.isTunerFeatureEnabled] in the property form. */
val IRadioTunerRepository.isTunerFeatureEnabled: Boolean?
    get() = isTunerFeatureEnabled()

/** [IRadioTunerRepository.isScanningStationsFlow] in the property form. */
val IRadioTunerRepository.isScanningStationsFlow: StateFlow<Boolean>
    get() = isScanningStationsFlow()

/**
 * The band switch to show while the tuner plays the chosen band's station from another band
 * (a DAB station heard on FM), null otherwise.
 */
val IRadioTunerRepository.bandSwitchFlow: Flow<BandSwitch?>
    get() = combine(getRadioTunerCurrentBandFlow(), automaticSwitchingBandFlow) { band, bandSwitch ->
        bandSwitch.takeIf { it.isSwitching && band == it.fromBand }
    }
