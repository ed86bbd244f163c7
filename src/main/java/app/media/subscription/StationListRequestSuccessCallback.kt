/*
 * Resumes a suspended station-list request with the list the SDK returns, wrapped in
 * Outcome.Pending rather than Success.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * REQUEST STATION LIST → SUCCESS CALLBACK
 *
 * OUTPUT:
 * - Resume suspend function with Outcome.Pending(List<VCStation>)
 */
internal class StationListRequestSuccessCallback(
    private val continuation: CancellableContinuation<Outcome<List<VCStation>>>
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Any?) {
        // Only the List type is checked at runtime, and null throws.
        resumeWithStations(response as List<VCStation>)
    }

    private fun resumeWithStations(response: List<VCStation>) {
        // Resuming a continuation that has already completed would throw, so a late or repeated
        // call is skipped.
        if (continuation.isActive) {
            continuation.resume(
                Outcome.Pending(response)
            )
        }
    }
}
