package com.lantera.smartphonestation.core.base.interfaces

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlinx.coroutines.flow.Flow

/**
 * Balance and equalizer of the vehicle's speakers.
 */
interface ISpeakerRepository : SpsKoinComponent {

    /**
     * Reports a failed speaker command; implementations may hand it on to their own error flow.
     */
    fun dispatchErrorEvent(errorEvent: ErrorEvent) {
        SpsLogger.logger?.log(
            LogPriority.ERROR,
            "SmartphoneStationSDK",
            "ISpeakerRepository: ${errorEvent.throwable.stackTraceToString()}",
        )
    }

    val isBalanceAvailable: Boolean
    val isEqualizerAvailable: Boolean
    val isSpeedAdjustAvailable: Boolean

    val balanceRange: IntRange
    val balanceFlow: Flow<Int>
    suspend fun setBalance(value: Int)

    /**
     * Bass, middle and treble share this range.
     */
    val equalizerRange: IntRange

    suspend fun increaseEqualizerBass(): Boolean?
    suspend fun decreaseEqualizerBass(): Boolean?
    val equalizerBassFlow: Flow<Int>

    suspend fun increaseEqualizerMiddle(): Boolean?
    suspend fun decreaseEqualizerMiddle(): Boolean?
    val equalizerMiddleFlow: Flow<Int>

    suspend fun increaseEqualizerTreble(): Boolean?
    suspend fun decreaseEqualizerTreble(): Boolean?
    val equalizerTrebleFlow: Flow<Int>
}
