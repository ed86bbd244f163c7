/*
 * Resumes the coroutine awaiting a RecallDismissalResponse with the VolleyError, so the failed
 * request surfaces as an exception at that suspended call.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import app.network.request2.RecallDismissalResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ModelResponseErrorListener(
    private val continuation: CancellableContinuation<RecallDismissalResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
