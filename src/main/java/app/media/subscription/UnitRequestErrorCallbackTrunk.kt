/*
 * Finishes a suspended request that returns nothing by mapping the SDK's VCError to a domain error
 * and resuming the caller with Outcome.Failure.
 */
package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * REQUEST UNIT → ERROR CALLBACK
 *
 * ACTION:
 * - Map error to Outcome.Failure
 * - Resume suspend function
 */
internal class UnitRequestErrorCallbackTrunk(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        resumeWithError(error)
    }

    private fun resumeWithError(error: VCError) {
        // An error that arrives after the request was cancelled or already resumed is dropped
        // rather than resuming twice.
        if (continuation.isActive) {
            continuation.resume(
                Outcome.Failure(ErrorMapper.map(error))
            )
        }
    }
}
