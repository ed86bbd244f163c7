package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * REQUEST STATION LIST → ERROR CALLBACK
 *
 * PURPOSE:
 * - Handle FAILURE when requesting the station list
 *
 * ACTION:
 * - Map SDK error to Outcome.Failure
 */
internal class StationListRequestErrorCallback(
    private val continuation: CancellableContinuation<Outcome<List<VCStation>>>
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Unlike the Unit error callbacks, this one receives Any? and casts, so a null or
        // non-VCError argument throws before anything is resumed.
        resumeWithError(p1 as VCError)
    }

    private fun resumeWithError(error: VCError) {
        // Skipped once the continuation is cancelled or already resumed, since resuming again
        // would throw.
        if (continuation.isActive) {
            continuation.resume(
                Outcome.Failure(ErrorMapper.map(error))
            )
        }
    }
}
