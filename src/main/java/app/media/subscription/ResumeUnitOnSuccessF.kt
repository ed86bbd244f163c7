/*
 * Success callback that wakes a coroutine suspended on a unit-result call, handing it a pending
 * outcome.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit-returning subscriptions on success.
 */
internal class ResumeUnitOnSuccessF(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // Skipped if the call was cancelled or has already been resumed.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
