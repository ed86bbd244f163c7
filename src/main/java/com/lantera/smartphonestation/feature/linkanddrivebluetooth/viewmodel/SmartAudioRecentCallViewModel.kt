/*
 * Hands the view the recent calls flow of the injected SmartAudioRecentCallRepository.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRecentCallRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioRecentCall
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

class SmartAudioRecentCallViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Resolved through Koin on first access.
     */
    private val recentCallRepository: SmartAudioRecentCallRepository by inject()

    /**
     * A getter, so each read asks the repository for its flow again; the view model keeps no copy
     * of the calls.
     */
    val recentCallsFlow: Flow<List<SmartAudioRecentCall>>
        get() = recentCallRepository.recentCallsFlow
}
