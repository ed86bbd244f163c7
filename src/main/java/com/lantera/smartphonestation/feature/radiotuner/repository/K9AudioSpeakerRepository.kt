/*
 * Adapts an IPimsRepository to the ISpeakerRepository contract for the radio tuner. Balance and
 * equalizer reads come straight from the wrapped repository's flows, and writes go back through
 * it. Each equalizer step reads the repository's cached EqualizerInfo and treats a missing band as
 * 0. It then moves one band by one within equalizerRange and sends all three bands in a single
 * setEqualizer call. Without a cached value the step is skipped, logged at debug level and
 * reported as false.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.orZero
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.pimswrapper.model.EqualizerInfo
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.koin.core.component.inject

internal class K9AudioSpeakerRepository(private val repository: IPimsRepository) : ISpeakerRepository, SpsKoinComponent {

    /**
     * Resolved lazily through Koin on first access, so it must be registered before an error is
     * dispatched.
     */
    private val errorHandler: RadioTunerErrorHandler by inject()

    override fun dispatchErrorEvent(errorEvent: ErrorEvent) {
        // The interface's default handling runs first, then the same event is also published on
        // the radio tuner handler's shared flow.
        super<ISpeakerRepository>.dispatchErrorEvent(errorEvent)
        errorHandler.errorSharedFlow.tryEmit(errorEvent)
    }

    override val isBalanceAvailable: Boolean
        get() = true
    override val balanceRange: IntRange
        get() = -7..7

    override val balanceFlow: Flow<Int>
        get() = repository.balanceFlow

    override suspend fun setBalance(balance: Int) {
        // A failed result is rethrown as its exception to the caller instead of being dropped.
        repository.setBalance(balance).getOrThrow()
    }

    override val isEqualizerAvailable: Boolean
        get() = true
    override val equalizerRange: IntRange
        get() = -6..6

    override suspend fun increaseEqualizerBass(): Boolean {
        // The cached value is the only source for the two bands left unchanged, so a step cannot
        // be built without it.
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "increaseEqualizerBass can't be performed: Equalizer last value not present"
            )
            // False tells the caller nothing was sent, which differs from a step that was clamped
            // at the limit.
            return false
        }
        // A null band counts as 0; for example, a null bass becomes 0 and is sent as 1.
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Treble and middle are resent as read. With bass at 6 the request is still sent with 6,
        // because 7 is clamped to equalizerRange.last. True here means a cached value existed and
        // an update was requested.
        repository.setEqualizer(treble, middle, (bass + 1).coerceAtMost(equalizerRange.last))
        return true
    }

    override suspend fun decreaseEqualizerBass(): Boolean {
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "decreaseEqualizerBass can't be performed: Equalizer last value not present"
            )
            return false
        }
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Mirror of the increase step; bass -6 gives -7, which is clamped back to -6.
        repository.setEqualizer(treble, middle, (bass - 1).coerceAtLeast(equalizerRange.first))
        return true
    }

    override val equalizerBassFlow: Flow<Int>
        get() = repository.equalizerFlow.mapNotNull { it.bass }

    override suspend fun increaseEqualizerMiddle(): Boolean {
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "increaseEqualizerMiddle can't be performed: Equalizer last value not present"
            )
            return false
        }
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Only the middle band changes; for example, middle 2 with treble 1 and bass 0 is sent as
        // (1, 3, 0).
        repository.setEqualizer(treble, (middle + 1).coerceAtMost(equalizerRange.last), bass)
        return true
    }

    override suspend fun decreaseEqualizerMiddle(): Boolean {
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "decreaseEqualizerMiddle can't be performed: Equalizer last value not present"
            )
            return false
        }
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Middle is lowered by one but never below equalizerRange.first.
        repository.setEqualizer(treble, (middle - 1).coerceAtLeast(equalizerRange.first), bass)
        return true
    }

    override val equalizerMiddleFlow: Flow<Int>
        get() = repository.equalizerFlow.mapNotNull { it.mid }

    override suspend fun increaseEqualizerTreble(): Boolean {
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "increaseEqualizerTreble can't be performed: Equalizer last value not present"
            )
            return false
        }
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Treble is the first argument of setEqualizer, so only that position moves here.
        repository.setEqualizer((treble + 1).coerceAtMost(equalizerRange.last), middle, bass)
        return true
    }

    override suspend fun decreaseEqualizerTreble(): Boolean {
        val equalizerLastValue: EqualizerInfo? = repository.equalizerLastValue
        if (equalizerLastValue == null) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "decreaseEqualizerTreble can't be performed: Equalizer last value not present"
            )
            return false
        }
        val treble = equalizerLastValue.treble.orZero()
        val middle = equalizerLastValue.mid.orZero()
        val bass = equalizerLastValue.bass.orZero()
        // Treble at -6 stays at -6 after clamping, yet the request is still sent and true
        // returned.
        repository.setEqualizer((treble - 1).coerceAtLeast(equalizerRange.first), middle, bass)
        return true
    }

    override val equalizerTrebleFlow: Flow<Int>
        get() = repository.equalizerFlow.mapNotNull { it.treble }

    override val isSpeedAdjustAvailable: Boolean
        get() = false
}
