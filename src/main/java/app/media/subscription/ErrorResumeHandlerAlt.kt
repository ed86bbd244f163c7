/*
 * Error callback for a one-shot request with no result value: it maps the VCError and resumes the
 * suspended caller with a Failure.
 */
package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ErrorResumeHandlerAlt(
    private val continuation: CancellableContinuation<Outcome<Unit>>,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Skips the resume when the continuation was cancelled or already resumed, because
        // resuming it again would throw.
        if (continuation.isActive) {
            continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
        }
    }
}
