/*
 * Resumes the coroutine awaiting a PutNonFcaServiceHistoryResponse with the VolleyError; the
 * continuation accepts one resume, and a second throws IllegalStateException.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class PutNonFcaServiceHistoryErrorListener(
    private val continuation: CancellableContinuation<PutNonFcaServiceHistoryResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
