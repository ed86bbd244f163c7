/*
 * Signals completion of a unit-result call by resuming its suspended caller with a pending outcome
 * created without arguments.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] for unit success callbacks.
 */
internal class ResumeUnitOnSuccessC(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        // Does nothing after cancellation or an earlier resume.
        if (continuation.isActive) continuation.resume(Outcome.Pending())
    }
}
