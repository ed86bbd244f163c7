/*
 * When invoked, resumes the continuation with an empty Outcome.Pending, but only while it is still
 * active, so later calls do nothing.
 */
package app.media.subscription

import app.media.state.Outcome
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ContinuationEmptyHandler(
    private val continuation: CancellableContinuation<Outcome<Unit>>
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(Outcome.Pending())
        }
    }
}
