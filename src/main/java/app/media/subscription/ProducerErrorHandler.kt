package app.media.subscription

import app.media.state.Outcome
import app.media.error.mapping.ErrorMapper
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.channels.ProducerScope

/**
 * Handles errors within a producer scope and sends them as `Outcome.Failure` elements.
 *
 * @param producer The ProducerScope where errors will be sent.
 */
internal class ProducerErrorHandler(
    private val producer: ProducerScope<Outcome<Any>>
) : (VCError) -> Unit {
    /**
     * trySend does not suspend, so this plain callback can push into the channel; on a closed or
     * full channel the failure is dropped.
     */
    override fun invoke(error: VCError) {
        producer.trySend(
            element = Outcome.Failure(ErrorMapper.map(error)))
    }
}
