/*
 * Exposes the radio tuner's main screen state as flows and turns the screen's actions into
 * repository calls. Band selector state, head unit volume, current tab and the tab items with the
 * favorites count all come from the injected repository and use case. Each action is launched on a
 * scope that joins the view model's lifetime to the given coroutine context. Failures are caught
 * and emitted as error events into the tuner's shared error flow rather than thrown. Favorite and
 * band changes also run under the loading handler.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.core.view.loading.withLoading
import com.lantera.smartphonestation.core.view.widgets.SpsCarouselTabGroup
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerTab
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.usecase.GetRadoTunerBandSelectorStateUseCase
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerBandSelectorView
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The radio tuner's main screen: the band selector, the head unit's volume slider, the volume
 * tutorial and the favorites / all stations tabs.
 */
class RadioTunerMainViewModel(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ABaseViewModel() {

    /**
     * Work launched here is cancelled when the view model is cleared, and it runs on the given
     * context, which defaults to the IO dispatcher.
     */
    private val scope = viewModelScope + coroutineContext

    private val repository: IRadioTunerRepository by inject()
    private val preferences: RadioTunerPreferences by inject()
    private val volumeRepository: IVolumeRepository by inject()
    private val getRadoTunerBandSelectorState: GetRadoTunerBandSelectorStateUseCase by inject()

    private val errorHandler: RadioTunerErrorHandler by inject()
    /**
     * The actions below catch their failures and emit them into this same flow, so the screen sees
     * them together with errors from other users of the handler.
     */
    val errorSharedFlow: Flow<ErrorEvent> = errorHandler.errorSharedFlow

    /**
     * The use case is invoked once, at construction, so every collector shares the one flow it
     * returns.
     */
    val bandStateFlow: SharedFlow<RadioTunerBandSelectorView.State> = getRadoTunerBandSelectorState()

    /**
     * The head unit's volume in percent; 0 until the head unit reports one.
     */
    val currentVolumePercentage: StateFlow<Int> =
        repository.volumeFlow.stateIn(scope, SharingStarted.Eagerly, 0)

    val currentTabFlow: Flow<RadioTunerTab> = repository.getCurrentTunerTabFlow()

    /**
     * One tab per [RadioTunerTab], its name as id; the favorites tab carries the heart and the
     * number of favorites. The tab titles are the radio player's labels for the same tabs.
     */
    val carouselTabsFlow: SharedFlow<List<SpsCarouselTabGroup.CarouselTabItem>> =
        repository.getRadioTunerPresets(null)
            .map { favorites -> favorites.size }
            .map { favoritesCount ->
                RadioTunerTab.entries.map { tab ->
                    SpsCarouselTabGroup.CarouselTabItem(
                        id = tab.name,
                        label = when (tab) {
                            RadioTunerTab.FAVORITES -> LabelManager.getLabel("RP_00")
                            RadioTunerTab.ALL -> LabelManager.getLabel("RP_14")
                        },
                        iconResId = R.attr.sps_icHeartFilled.takeIf { tab == RadioTunerTab.FAVORITES },
                        counter = favoritesCount.takeIf { tab == RadioTunerTab.FAVORITES },
                    )
                }
            }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Stays true until setVolumeTutorialCompleted stores the flag in the preferences, which
     * outlive this view model.
     */
    fun isTutorialVisible(): Boolean = !preferences.isRadioTunerVolumeTutorialSeen()

    fun setVolumeTutorialCompleted() = preferences.setRadioTunerVolumeTutorialSeen()

    /**
     * Forwarded to the volume repository, which is the phone's volume and not the head unit's.
     */
    fun setIsDragging(isDragging: Boolean) = volumeRepository.setIsDragging(isDragging)

    /**
     * Sends the slider's value (a percentage) to the head unit.
     */
    fun setVolumePercentage(value: Float) {
        // The float is rounded to the nearest whole percent, so 42.4 is sent as 42 and 42.5 as 43.
        scope.launch {
            try {
                repository.setVolume(value.roundToInt())
            } catch (t: Throwable) {
                // tryEmit does not suspend; whether the event is kept depends on the buffer of the
                // handler's flow.
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    fun setCurrentTab(tab: RadioTunerTab) = repository.setCurrentTunerTab(tab)

    /**
     * The heart of a tab's station: adds it to the favorites or removes it; the playing station's
     * tab is worked out again.
     */
    fun updateFavorite(station: RadioTunerStation) {
        scope.launch {
            try {
                loadingHandler.withLoading {
                    // The playing station is read once, when the heart is tapped, and compared
                    // with the same loose equality the list diffs use. The result tells the
                    // repository whether the changed station is the one playing.
                    val isPlaying = repository.getCurrentStationFlow().first().isLooseEqual(station)
                    repository.updateRadioTunerFavoriteList(station, isPlaying)
                }
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }

    fun setRadioTunerBand(band: RadioTunerBand) {
        scope.launch {
            try {
                loadingHandler.withLoading {
                    // The source is read before the band changes, so it describes the state before
                    // the switch. The radio is unmuted only when the tuner was not the source.
                    val isTunerSource = repository.isTunerSource()
                    repository.setRadioTunerBand(band)
                    if (!isTunerSource) repository.setMute(false)
                }
            } catch (t: Throwable) {
                errorHandler.errorSharedFlow.tryEmit(ErrorEvent(t))
            }
        }
    }
}
