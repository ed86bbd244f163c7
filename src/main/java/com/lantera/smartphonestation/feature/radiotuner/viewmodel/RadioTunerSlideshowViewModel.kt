package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerDABSlideshow
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.SlideshowButton
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerLogosRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import org.koin.mp.KoinPlatformTools
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold

/**
 * The DAB slideshow of the station playing: the button the tabs show for it (hidden unless the
 * carousel rests on the playing DAB station and a slideshow image is there, "new" until it has
 * been seen), the slideshow dialog's images and the slideshow tutorial. Shared by the tabs and
 * the dialog through the main fragment.
 */
class RadioTunerSlideshowViewModel : ABaseViewModel() {

    private val repository: IRadioTunerRepository by lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerSlideshowInjectRadioTunerRepository(this, null, null))
    private val logosRepository: IRadioTunerLogosRepository by lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerSlideshowInjectLogosRepository(this, null, null))
    private val preferences: RadioTunerPreferences by lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerSlideshowInjectPreferences(this, null, null))

    private val carouselCenteredStation = MutableStateFlow<RadioTunerStation?>(null)
    private val isCarouselIdle = MutableStateFlow(true)

    /**
     * The slideshows one after the other, each with the one before it (null before the first).
     */
    val slideshowFlow: Flow<Pair<RadioTunerDABSlideshow?, RadioTunerDABSlideshow?>> =
        repository.getDABSlideshow()
            .runningFold(null as RadioTunerDABSlideshow? to null as RadioTunerDABSlideshow?) { (_, previous), slideshow ->
                previous to slideshow
            }
            .drop(1)

    val isSlideshowButtonVisibleFlow: Flow<SlideshowButton> =
        combine(
            repository.getCurrentStationFlow(),
            repository.getDABSlideshow(),
            repository.getDABSlideshowSeenFlow().onStart<RadioTunerDABSlideshow?> { emit(null) },
            carouselCenteredStation,
            isCarouselIdle,
        ) { playingStation, slideshow, seenSlideshow, centeredStation, isIdle ->
            when {
                !isIdle || centeredStation == null -> SlideshowButton.GONE
                playingStation.band != RadioTunerBand.DAB || !centeredStation.isLooseEqual(playingStation) -> SlideshowButton.GONE
                slideshow.slideshowImageData.isEmpty() -> SlideshowButton.GONE
                slideshow == seenSlideshow -> SlideshowButton.VISIBLE
                else -> SlideshowButton.VISIBLE_NEW
            }
        }.distinctUntilChanged()

    fun setCarouselCenteredStation(station: RadioTunerStation?) {
        carouselCenteredStation.value = station
    }

    fun setCarouselIdle(isIdle: Boolean) {
        isCarouselIdle.value = isIdle
    }

    fun setSlideshowSeen(slideshow: RadioTunerDABSlideshow) = repository.setDABSlideshowSeen(slideshow)

    fun isSlideshowTutorialSeen(): Boolean = preferences.isRadioTunerSlideshowTutorialSeen()

    fun setSlideshowTutorialSeen() = preferences.setRadioTunerSlideshowTutorialSeen()

    /**
     * The logo URL of the DAB station with this [sid], null when the station or its logo is not
     * known.
     */
    suspend fun getRadioLogo(sid: Long): String? {
        val station = repository.getRadioTunerStationsWithPresets(RadioTunerBand.DAB).first()
            .firstOrNull { it.sid == sid } ?: return null
        return logosRepository.getRadioStationInfoFlow(station).first().second.logoUrl
    }
}
