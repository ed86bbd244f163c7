/*
 * Subscription error callback that maps each VCError through ErrorMapper and pushes it into the
 * channel as a Failure.
 */
package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.channels.ProducerScope

class ChannelErrorSenderAlt2(
    private val scope: ProducerScope<Outcome<Any>>,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Only sends and never closes the channel, so later events can still follow; a closed
        // channel drops it.
        scope.trySend(Outcome.Failure(ErrorMapper.map(error)))
    }
}
