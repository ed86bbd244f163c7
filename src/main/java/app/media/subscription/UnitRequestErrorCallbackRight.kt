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
internal class UnitRequestErrorCallbackRight(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        resumeWithError(error)
    }

    private fun resumeWithError(error: VCError) {
        // A second resume would throw IllegalStateException, so an inactive continuation, whether
        // cancelled or already resumed, is left untouched.
        if (continuation.isActive) {
            continuation.resume(
                Outcome.Failure(ErrorMapper.map(error))
            )
        }
    }
}
