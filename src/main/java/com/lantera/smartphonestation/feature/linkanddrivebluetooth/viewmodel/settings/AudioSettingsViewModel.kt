/*
 * Availability is read from the injected speaker repository on each access; each click goes
 * through open, which waits for the orchestrator's connection state before it chooses a screen.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.SpeedVolumeAdjustmentFragment
import com.lantera.smartphonestation.view.settings.BalanceFragment
import com.lantera.smartphonestation.view.settings.EqualizerFragment
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

/**
 * The audio settings: which of balance, equalizer and speed adjust the speakers offer, and the
 * screen of each. The screens act on the car, so while it is not connected the orchestrator's
 * reconnection page opens instead.
 */
class AudioSettingsViewModel : ViewModel(), SpsKoinComponent {

    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    private val speakerRepository: ISpeakerRepository by inject()

    /**
     * These are getters, not stored values, so a change in the speaker repository shows at the
     * next read.
     */
    val isBalanceAvailable: Boolean
        get() = speakerRepository.isBalanceAvailable

    val isEqualizerAvailable: Boolean
        get() = speakerRepository.isEqualizerAvailable

    val isSpeedAdjustAvailable: Boolean
        get() = speakerRepository.isSpeedAdjustAvailable

    /**
     * Suspends until the connection state arrives, so it must be called from a coroutine.
     */
    suspend fun balanceClick(fragment: Fragment) {
        open(fragment, BalanceFragment.TAG) { BalanceFragment.newInstance() }
    }

    suspend fun equalizerClick(fragment: Fragment) {
        open(fragment, EqualizerFragment.TAG) { EqualizerFragment.newInstance() }
    }

    suspend fun speedAdjustClick(fragment: Fragment) {
        open(fragment, SpeedVolumeAdjustmentFragment.TAG) { SpeedVolumeAdjustmentFragment.newInstance() }
    }

    private suspend fun open(fragment: Fragment, tag: String, screen: () -> Fragment) {
        // A fragment no longer attached to an activity gives null here, and the click then does
        // nothing.
        val activity = fragment.activity ?: return
        // first() takes only the first value the flow emits and stops collecting, so a later
        // reconnection does not open the screen.
        if (useCaseOrchestrator.isConnectedFlow().first()) {
            // The screen factory runs only in this branch, so no fragment is built while the car
            // is not connected.
            activity.replaceFragment(screen(), tag, true)
        } else {
            useCaseOrchestrator.showReconnectionPage(activity)
        }
    }
}
