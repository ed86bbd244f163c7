/*
 * Success callback for a unit-result call: resumes the waiting coroutine with a pending outcome
 * built with no arguments, not a success.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] of unit-result subscriptions on success.
 */
internal class ResumeUnitOnSuccessB(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // Ignored once the continuation is no longer active.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
