package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.channels.ProducerScope

/**
 * BALANCE – ERROR CALLBACK
 *
 * Triggered when:
 * - SDK reports a balance subscription error
 *
 * EXPECTED FLOW:
 * - Convert SDK VCError → domain error
 * - Emit as Outcome.Failure
 */
internal class BalanceErrorCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // A null or non-VCError argument throws here, so nothing is sent to the channel.
        publishError(p1 as VCError)
    }

    private fun publishError(error: VCError) {
        // A full or closed channel drops the failure silently.
        scope.trySend(
            Outcome.Failure(ErrorMapper.map(error))
        )
    }
}
