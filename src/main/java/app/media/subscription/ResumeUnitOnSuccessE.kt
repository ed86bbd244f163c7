/*
 * Completes a waiting unit-result call with a pending outcome when the connection layer reports
 * success.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit-based subscriptions on success.
 */
internal class ResumeUnitOnSuccessE(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // The isActive check prevents a second resume, which would throw.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
