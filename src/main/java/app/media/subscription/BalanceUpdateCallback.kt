/*
 * Wraps each balance Int from the SDK in a successful BALANCE event and pushes it onto the
 * producer channel.
 */
package app.media.subscription

import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Handles balance updates from the SDK.
 *
 * OUTPUT:
 *  - Emits EventData(BALANCE) only
 */
internal class BalanceUpdateCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Throws if p1 is null or not an Int.
        publishBalance(p1 as Int)
    }

    private fun publishBalance(balance: Int) {
        // trySend never suspends, and its ignored result means a closed or full channel drops the
        // value.
        scope.trySend(
            Outcome.Success(
                EventData(
                    event = SubscriptionEvent.BALANCE,
                    data = balance
                )
            )
        )
    }
}
