/*
 * For requests whose result is ignored, a VolleyError resumes the Unit continuation exceptionally
 * so the waiting coroutine throws it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class UnitErrorListener(val continuation: CancellableContinuation<Unit>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
