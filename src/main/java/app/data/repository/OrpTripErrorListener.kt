/*
 * Resumes the coroutine awaiting an ORPTrip with the VolleyError, turning the Volley failure
 * callback into an exception at the suspended call.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class OrpTripErrorListener(
    private val continuation: CancellableContinuation<ORPTrip>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
