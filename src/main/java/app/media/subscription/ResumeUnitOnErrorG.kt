/*
 * Reports a connection error to a coroutine suspended on a unit-result call by resuming it with a
 * mapped failure.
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
internal class ResumeUnitOnErrorG(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // If the caller was cancelled or already resumed, the error is ignored.
        if (continuation.isActive) continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
