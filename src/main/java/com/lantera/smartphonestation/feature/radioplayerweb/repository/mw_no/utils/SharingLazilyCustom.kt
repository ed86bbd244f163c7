package com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transform

/**
 * Like [SharingStarted.Lazily], sharing starts with the first subscriber and then keeps on; after
 * [resetReplayCache] the replayed value is dropped, the upstream stopped, and sharing starts again
 * with the next new subscriber.
 */
class SharingLazilyCustom : SharingStarted {

    private val resetCount = MutableStateFlow(0)

    /** Drops the replayed value; the next new subscriber starts the upstream again. */
    fun resetReplayCache() {
        resetCount.value++
    }

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        var isStarted = false
        var handledResetCount = resetCount.value
        var lastSubscriptionCount = 0
        return combine(subscriptionCount, resetCount) { count, resets -> count to resets }
            .transform { (count, resets) ->
                if (resets != handledResetCount) {
                    handledResetCount = resets
                    isStarted = false
                    emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
                } else if (!isStarted && count > lastSubscriptionCount) {
                    isStarted = true
                    emit(SharingCommand.START)
                }
                lastSubscriptionCount = count
            }
    }
}
