/*
 * Sends a failure outcome with the mapped error into the producer channel when the volume
 * subscription reports an error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.channels.ProducerScope
import app.media.error.mapping.ErrorMapper

/**
 * Forwards volume subscription errors as failure outcomes.
 */
internal class VolumeErrorListener(
    private val scope: ProducerScope<Outcome<Any>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // The channel is not closed here.
        scope.trySend(Outcome.Failure(ErrorMapper.map(error)))
    }
}
