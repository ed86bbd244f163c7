/*
 * Error callback for a presets request: ends the suspended call with a failure mapped from the
 * reported error.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import kotlinx.coroutines.CancellableContinuation
import app.media.error.mapping.ErrorMapper
import kotlin.coroutines.resume

/**
 * Resumes [CancellableContinuation] on presets subscription error.
 */
internal class ResumePresetsOnError(
    private val continuation: CancellableContinuation<Outcome<List<VCPreset>>>
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // The isActive check keeps a cancelled or already resumed continuation from being resumed
        // again.
        if (continuation.isActive) continuation.resume(Outcome.Failure(ErrorMapper.map(error)))
    }
}
