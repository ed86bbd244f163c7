/*
 * Completion callback for a request with no result value, which resumes the waiting coroutine with
 * an empty Outcome.Pending.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UnitResumeHandlerAlt2(
    private val continuation: CancellableContinuation<Outcome<Unit>>,
) : () -> Unit {
    override fun invoke() {
        // Resumes only while active, since resuming twice would throw.
        if (continuation.isActive) {
            continuation.resume(Outcome.Pending())
        }
    }
}
