/*
 * Makes sure a connected head unit's audio source is AS_A2D before radio playback proceeds. It
 * reads the connection state from one injected repository and the current source from another, and
 * changes the source only when it differs.
 */
package com.lantera.smartphonestation.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioSource
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

class LinkAndDriveRadioPlayerRequesterConnector : IRadioPlayerRequester, SpsKoinComponent {

    private val smartAudioRepository: SmartAudioRepository by inject()
    private val smartAudioSourceRepository: SmartAudioSourceRepository by inject()

    /**
     * When connected, switches the audio source to AS_A2D if needed and waits until it is active.
     *
     * @return false only if switching the audio source failed
     */
    override suspend fun requestRadioPlayFlow(): Boolean {
        // With no connection there is no source to switch, so playback is allowed at once.
        if (!smartAudioRepository.isConnectedFlow().first()) {
            return true
        }
        if (smartAudioSourceRepository.getAudioSource().first() == SmartAudioSource.AS_A2D) {
            return true
        }
        // Only this switch failing makes the method return false.
        if (smartAudioSourceRepository.setAudioSource(SmartAudioSource.AS_A2D, false) == false) {
            return false
        }
        // Suspends until the source flow emits AS_A2D, with no timeout of its own, so the caller
        // waits for the switch to take effect.
        smartAudioSourceRepository.getAudioSource().filter { it == SmartAudioSource.AS_A2D }.first()
        return true
    }
}
