/*
 * Error callback for a frequency-ranges request: maps the VCError through ErrorMapper and resumes
 * the waiting continuation with Outcome.Failure, only while active, so an error after cancellation
 * or an earlier result is ignored.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.error.mapping.ErrorMapper
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FrequencyRangesErrorHandler(
    private val continuation: CancellableContinuation<Outcome<VCFrequencyRanges>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        if (continuation.isActive) {
            continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
        }
    }
}
