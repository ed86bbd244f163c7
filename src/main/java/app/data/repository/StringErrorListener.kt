/*
 * Fails a coroutine awaiting a plain String response by resuming it with the Volley error as the
 * thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class StringErrorListener(private val continuation: CancellableContinuation<String?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
