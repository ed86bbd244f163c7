/*
 * Error callback for a one-shot audio source list request: it maps the VCError through ErrorMapper
 * and resumes the suspended caller with a Failure.
 */
package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AudioSourceListErrorResumeHandler(
    private val continuation: CancellableContinuation<Outcome<List<VCAudioSource>>>,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // Resumes only while the continuation is active, because resuming one that was cancelled
        // or already resumed would throw.
        if (continuation.isActive) {
            continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
        }
    }
}
