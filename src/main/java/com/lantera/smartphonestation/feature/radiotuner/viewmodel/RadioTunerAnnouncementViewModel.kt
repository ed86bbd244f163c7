package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The announcement the tuner plays: its title is the program name of the station that gives it.
 */
class RadioTunerAnnouncementViewModel : ViewModel(), SpsKoinComponent {

    private val radioTunerRepository: IRadioTunerRepository by inject()
    private val pimsRepository: IPimsRepository by inject()
    private val errorHandler: RadioTunerErrorHandler by inject()

    val titleLabelFlow: Flow<String>
        get() = radioTunerRepository.getCurrentProgramNameFlow()

    /** Ends the announcement on the head unit; a failure goes to the tuner's error handler. */
    fun closeAnnouncement() {
        viewModelScope.launch(errorHandler.coroutineExceptionHandler) {
            pimsRepository.stopAnnouncement().getOrThrow()
        }
    }
}
