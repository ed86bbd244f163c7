/*
 * Exposes the speaker repository's balance range and value to the balance screen and sends a new
 * balance through that repository. A change is sent only when the orchestrator reports the car
 * connected at that moment.
 */
package com.lantera.smartphonestation.viewmodel.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

/**
 * The balance of the car's speakers: its range, its value, and the setting of a new value, sent
 * while the car is connected.
 */
class BalanceViewModel : ViewModel(), SpsKoinComponent {

    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy(KoinPlatformTools.defaultLazyMode()) {
        BalanceViewModelInjectOrchestrator(this, null, null).invoke() as AUseCaseOrchestrator
    }

    private val speakerRepository: ISpeakerRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        BalanceViewModelInjectSpeakerRepository(this, null, null).invoke() as ISpeakerRepository
    }

    val balanceRange: IntRange
        get() = speakerRepository.balanceRange

    val balanceFlow: Flow<Int>
        get() = speakerRepository.balanceFlow

    fun updateAudioBalance(balance: Int) {
        viewModelScope.launch {
            // first() reads the current connection state once instead of waiting for a change;
            // while disconnected the new balance is dropped without any error.
            if (useCaseOrchestrator.isConnectedFlow().first()) {
                // A failed send becomes an ErrorEvent on the repository instead of being thrown
                // out of the view model's coroutine.
                runCatching { speakerRepository.setBalance(balance) }
                    .onFailure { speakerRepository.dispatchErrorEvent(ErrorEvent(it)) }
            }
        }
    }
}
