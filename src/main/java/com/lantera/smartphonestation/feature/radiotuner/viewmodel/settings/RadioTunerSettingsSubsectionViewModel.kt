package com.lantera.smartphonestation.feature.radiotuner.viewmodel.settings

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerSettings
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.mp.KoinPlatformTools

/**
 * The tuner settings screen: the settings the car offers ([fetchSettings] reads them again), and
 * each switch's change written to the car with the other settings kept.
 */
class RadioTunerSettingsSubsectionViewModel : ABaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val radioTunerRepository: IRadioTunerRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), RadioTunerSettingsRepositoryResolver(this, null, null) as () -> IRadioTunerRepository
    )

    @Suppress("UNCHECKED_CAST")
    private val errorHandler: RadioTunerErrorHandler by lazy(
        KoinPlatformTools.defaultLazyMode(), RadioTunerSettingsErrorHandlerResolver(this, null, null) as () -> RadioTunerErrorHandler
    )

    private val settings = MutableStateFlow<RadioTunerSettings?>(null)

    private val updateMutex = Mutex()

    /** The last settings read from the car. */
    val settingsFlow: Flow<RadioTunerSettings> = settings.filterNotNull()

    val trafficAnnouncementLabelFlow: Flow<String>
        get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))

    /** Reads the car's current settings; a failure goes to the tuner's error handler. */
    fun fetchSettings() {
        viewModelScope.launch(errorHandler.coroutineExceptionHandler) {
            settings.value = radioTunerRepository.radioTunerSettingsFlow.first()
        }
    }

    fun setAlternativeFrequencyActive(active: Boolean) = update { it.copy(alternativeFrequency = active) }

    fun setTrafficAnnouncementActive(active: Boolean) = update { it.copy(trafficAnnouncements = active) }

    fun setServiceAnnouncementActive(active: Boolean) = update { it.copy(serviceAnnouncements = active) }

    fun setSourceHandoverActive(active: Boolean) = update { it.copy(sourceHandover = active) }

    /** Writes [change] of the last settings to the car, then shows what was written. */
    private fun update(change: (RadioTunerSettings) -> RadioTunerSettings) {
        viewModelScope.launch(errorHandler.coroutineExceptionHandler) {
            updateMutex.withLock {
                val current = settings.value ?: radioTunerRepository.radioTunerSettingsFlow.first()
                val changed = change(current)
                radioTunerRepository.setRadioTunerSettings(changed)
                settings.value = changed
            }
        }
    }
}
