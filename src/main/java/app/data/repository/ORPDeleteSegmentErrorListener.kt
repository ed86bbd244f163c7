/*
 * Rethrows the VolleyError in the coroutine suspended for an ORPDeleteSegmentResponse, so that
 * request fails at its await point.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ORPDeleteSegmentErrorListener(
    private val continuation: CancellableContinuation<ORPDeleteSegmentResponse>,
) : Response.ErrorListener {

    /**
     * When the coroutine was cancelled first, this error is ignored.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
