package com.lantera.smartphonestation.core.base.extensions

import com.lantera.smartphonestation.core.base.extensions.coroutine.tickerFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Emits at once and then every [periodMillis] while this flow's latest value is [value], and
 * nothing otherwise.
 */
fun Flow<Boolean>.emitPeriodicallyWhen(periodMillis: Long, value: Boolean): Flow<Unit> =
    distinctUntilChanged().flatMapLatest { current ->
        if (current == value) tickerFlow(periodMillis) else emptyFlow()
    }

/**
 * Shares while [condition] is true, whether or not anyone collects. When it turns false the sharing
 * stops, and with [completeOnDisconnection] its replayed values are dropped too, so that new
 * collectors don't get values from before.
 */
class SharingWhileConditionIsTrue(
    private val condition: Flow<Boolean>,
    private val completeOnDisconnection: Boolean
) : SharingStarted {

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        condition.distinctUntilChanged().map { isTrue ->
            when {
                isTrue -> SharingCommand.START
                completeOnDisconnection -> SharingCommand.STOP_AND_RESET_REPLAY_CACHE
                else -> SharingCommand.STOP
            }
        }
}
