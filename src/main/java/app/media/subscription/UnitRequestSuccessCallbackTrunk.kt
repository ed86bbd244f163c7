package app.media.subscription

import app.media.state.Outcome
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * REQUEST UNIT → SUCCESS CALLBACK
 *
 * ACTION:
 * - Resume suspend function with Outcome.Pending
 * - Acknowledgment only
 */
internal class UnitRequestSuccessCallbackTrunk(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {

    override fun invoke() {
        resumeWithEmpty()
    }

    private fun resumeWithEmpty() {
        if (continuation.isActive) {
            // Pending with no value is the whole success result here; nothing from the SDK is
            // passed on.
            continuation.resume(Outcome.Pending())
        }
    }
}
