/*
 * Behaves the same as UntypedErrorListener: a coroutine awaiting Any? is resumed with the Volley
 * error, which its caller then receives as an exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class UntypedErrorListenerAlt(private val continuation: CancellableContinuation<Any?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
