/*
 * Error callback for a unit-result call that resumes the suspended caller with a failure outcome
 * holding the mapped error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit-based subscriptions on error.
 */
internal class ResumeUnitOnErrorE(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // The mapped error becomes the payload of the failure the caller receives.
        continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
