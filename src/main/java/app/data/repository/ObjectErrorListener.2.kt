/*
 * For requests whose result is typed Any, a VolleyError resumes the continuation exceptionally, so
 * the awaiting coroutine throws it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ObjectErrorListener(val continuation: CancellableContinuation<Any>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
