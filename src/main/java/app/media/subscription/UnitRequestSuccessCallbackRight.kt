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
internal class UnitRequestSuccessCallbackRight(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {

    override fun invoke() {
        resumeWithEmpty()
    }

    private fun resumeWithEmpty() {
        if (continuation.isActive) {
            // The caller receives Pending with no value on success; the isActive check stops a
            // repeated callback from resuming twice.
            continuation.resume(Outcome.Pending())
        }
    }
}
