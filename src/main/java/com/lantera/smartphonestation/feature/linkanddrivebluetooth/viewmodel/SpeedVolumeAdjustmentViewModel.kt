/*
 * Reads go to the repository's getSpeedVolumeAdjustment flow, and writes are launched in
 * viewModelScope, so a pending write is cancelled if the view model is cleared first.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SpeedVolumeAdjustment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The head unit's speed volume adjustment, as it reports it, and the user's choice sent to it.
 */
class SpeedVolumeAdjustmentViewModel : ViewModel(), SpsKoinComponent {

    private val smartAudioRepository: SmartAudioRepository by inject()

    /**
     * Each read calls getSpeedVolumeAdjustment anew, so collectors get whatever flow the
     * repository returns at that moment.
     */
    val speedVolumeAdjustmentFlow: Flow<SpeedVolumeAdjustment>
        get() = smartAudioRepository.getSpeedVolumeAdjustment()

    fun setSpeedVolumeAdjustment(speedVolumeAdjustment: SpeedVolumeAdjustment) {
        // The repository call suspends, so it runs in a coroutine and the caller returns at once,
        // without the result.
        viewModelScope.launch {
            smartAudioRepository.setSpeedVolumeAdjustment(speedVolumeAdjustment)
        }
    }
}
