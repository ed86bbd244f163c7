/*
 * Error callback for a request with no result value: resumes the waiting coroutine with a failure
 * mapped from the reported error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] of unit-result subscriptions on error.
 */
internal class ResumeUnitOnError(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Checking isActive avoids the exception a second resume would raise.
        if (continuation.isActive) continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
