package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] on unit success while emitting pending state.
 */
internal class ResumeUnitOnSuccessD(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // Resuming after cancellation is skipped by isActive; the Pending carries no payload.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
