/*
 * Resumes a coroutine waiting on a unit-result call with a pending outcome once the connection
 * reports success.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit-returning subscriptions on success.
 */
internal class ResumeUnitOnSuccessG(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // A repeated or late callback is dropped by the isActive check.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
