/*
 * Success callback for the audio source list request, which resumes the waiting coroutine with the
 * received list wrapped in Outcome.Pending.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AudioSourceListResumeHandler(
    private val continuation: CancellableContinuation<Outcome<List<VCAudioSource>>>,
) : (List<VCAudioSource>) -> Unit {
    override fun invoke(response: List<VCAudioSource>) {
        // Resumes only if not cancelled or already completed, since a second resume would throw.
        if (continuation.isActive) {
            continuation.resume(Outcome.Pending(response))
        }
    }
}
