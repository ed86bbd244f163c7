/*
 * Error side of a Volley-to-coroutine bridge for DefaultResponse calls: onErrorResponse resumes
 * the waiting continuation with the VolleyError, so the suspended caller throws it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DefaultResponseErrorListener(
    private val continuation: CancellableContinuation<DefaultResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
