/*
 * Resumes the coroutine awaiting a DeleteNonFcaServiceHistoryResponse with the VolleyError, so a
 * failed request surfaces as an exception there.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DeleteNonFcaServiceHistoryErrorListener(
    private val continuation: CancellableContinuation<DeleteNonFcaServiceHistoryResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // A continuation can be resumed only once, so each listener instance serves a single
        // request.
        continuation.resumeWithException(error)
    }
}
