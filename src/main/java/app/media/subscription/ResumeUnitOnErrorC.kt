/*
 * Turns a reported connection error into a failure outcome and hands it to a coroutine waiting on
 * a unit-result call.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] with failure when the callback reports an error.
 */
internal class ResumeUnitOnErrorC(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Skipped when the continuation was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
