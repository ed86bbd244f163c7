/*
 * Error callback that finishes a waiting unit-result call with a failure carrying the mapped
 * connection error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] and emits a failure on unit callback errors.
 */
internal class ResumeUnitOnErrorD(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Leaves a cancelled or already resumed continuation untouched.
        if (continuation.isActive) {
            // ErrorMapper converts the connection-layer error before it is wrapped.
            continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
        }
    }
}
