/*
 * Success callback for a presets request: passes the received preset list back to the suspended
 * caller as a pending outcome.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] when presets subscription completes.
 */
internal class ResumePresetsOnSuccess(
    private val continuation: CancellableContinuation<Outcome<List<VCPreset>>>
) : (List<VCPreset>) -> Unit {
    override fun invoke(response: List<VCPreset>) {
        // Calls arriving after cancellation or after a first resume are ignored through the
        // isActive check.
        if (continuation.isActive) continuation.resume(Outcome.Pending(response))
    }
}
