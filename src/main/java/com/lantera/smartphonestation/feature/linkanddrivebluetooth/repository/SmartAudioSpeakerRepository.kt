/*
 * Adapts SmartAudioRepository to ISpeakerRepository without keeping any state of its own. Balance
 * and equalizer values are read as flows taken straight from the wrapped repository on every
 * getter call, and each setter or step call is forwarded unchanged. The ranges are fixed here at
 * -6..6 rather than read from the repository.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import kotlinx.coroutines.flow.Flow

class SmartAudioSpeakerRepository(private val repository : SmartAudioRepository):ISpeakerRepository {

    /**
     * These are fixed bounds, and setBalance forwards its value without checking it against them.
     */
    override val balanceRange: IntRange
        get() = -6..6

    override val balanceFlow: Flow<Int>
        get() = repository.getAudioBalanceFlow()
    override suspend fun setBalance(value: Int) {
        repository.setAudioBalance(value)
    }


    override val equalizerRange: IntRange
        get() = -6..6

    /**
     * This returns whatever equalizerBassUp yields, and the nullable result passes through
     * untouched, so callers must handle null themselves.
     */
    override suspend fun increaseEqualizerBass(): Boolean? {
        return repository.equalizerBassUp()
    }

    override suspend fun decreaseEqualizerBass(): Boolean? {
        return repository.equalizerBassDown()
    }

    override val equalizerBassFlow: Flow<Int>
        get() = repository.getEqualizerBassFlow()


    override suspend fun increaseEqualizerMiddle(): Boolean? {
        return repository.equalizerMiddleUp()
    }

    override suspend fun decreaseEqualizerMiddle(): Boolean? {
        return repository.equalizerMiddleDown()
    }

    override val equalizerMiddleFlow: Flow<Int>
        get() = repository.getEqualizerMiddleFlow()

    override suspend fun increaseEqualizerTreble(): Boolean? {
        return repository.equalizerTrebleUp()
    }

    override suspend fun decreaseEqualizerTreble(): Boolean? {
        return repository.equalizerTrebleDown()
    }

    override val equalizerTrebleFlow: Flow<Int>
        get() = repository.getEqualizerTrebleFlow()

    /**
     * All three availability flags are constant true rather than queried from the repository.
     */
    override val isBalanceAvailable: Boolean
        get() = true

    override val isEqualizerAvailable: Boolean
        get() = true

    override val isSpeedAdjustAvailable: Boolean
        get() = true

}
