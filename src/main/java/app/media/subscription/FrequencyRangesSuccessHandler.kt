/*
 * Resumes a waiting continuation with the received VCFrequencyRanges wrapped in Outcome.Pending,
 * only while it is still active, so a response arriving after cancellation is dropped.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FrequencyRangesSuccessHandler(
    private val continuation: CancellableContinuation<Outcome<VCFrequencyRanges>>
) : (VCFrequencyRanges) -> Unit {
    override fun invoke(response: VCFrequencyRanges) {
        if (continuation.isActive) {
            continuation.resume(Outcome.Pending(response))
        }
    }
}
