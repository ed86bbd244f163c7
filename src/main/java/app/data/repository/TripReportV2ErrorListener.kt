/*
 * Fails the coroutine awaiting a version 2 trip report with the Volley error and also passes that
 * same error to the repository's handleError.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class TripReportV2ErrorListener(private val continuation: CancellableContinuation<TripReportV2Response?>, private val repository: VehicleRepository): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // The continuation is resumed before handleError runs.
        continuation.resumeWithException(error!!)
        repository.handleError(error)
    }
}
