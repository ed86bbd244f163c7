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
 * - Map SDK failure to Outcome.Failure
 * - Resume suspend function only while it is still active
 */
internal class UnitRequestErrorCallbackQuad(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        resumeWithError(error)
    }

    private fun resumeWithError(error: VCError) {
        // Resuming a continuation twice throws IllegalStateException; this check makes a repeated
        // or late callback, after cancellation, do nothing.
        if (continuation.isActive) {
            continuation.resume(
                Outcome.Failure(ErrorMapper.map(error))
            )
        }
    }
}
