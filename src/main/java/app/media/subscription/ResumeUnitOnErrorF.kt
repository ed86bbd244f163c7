/*
 * Completes a waiting unit-result call with a failure when the connection layer reports an error,
 * after mapping that error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit subscriptions on error callbacks.
 */
internal class ResumeUnitOnErrorF(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Resumes at most once, and not after cancellation, through the isActive check.
        if (continuation.isActive) continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
