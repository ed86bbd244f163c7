/*
 * Fails the Any?-typed wait of an update-pin request by rethrowing the VolleyError in the
 * suspended coroutine.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class UpdatePinErrorListener(
    private val continuation: CancellableContinuation<Any?>,
) : Response.ErrorListener {

    /**
     * A cancelled continuation ignores this call.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
