/*
 * Maps a received VCError through ErrorMapper and resumes the continuation with Outcome.Failure,
 * skipping continuations already resumed or cancelled, so a second error is dropped.
 */
package app.media.subscription

import app.media.state.Outcome
import app.media.error.mapping.ErrorMapper
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ContinuationErrorHandler(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        if (continuation.isActive) {
            continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
        }
    }
}
