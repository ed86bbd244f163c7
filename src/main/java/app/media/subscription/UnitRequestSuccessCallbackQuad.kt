package app.media.subscription

import app.media.state.Outcome
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * REQUEST UNIT → SUCCESS CALLBACK
 *
 * ACTION:
 * - Resume suspend function with an empty Outcome.Pending
 */
internal class UnitRequestSuccessCallbackQuad(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {

    override fun invoke() {
        resumeWithEmpty()
    }

    private fun resumeWithEmpty() {
        if (continuation.isActive) {
            // Success comes back as an empty Pending, never Success, so callers must read Pending
            // as the acknowledgement.
            continuation.resume(Outcome.Pending())
        }
    }
}
