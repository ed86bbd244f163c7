/*
 * Turns a Volley error for a DefaultResponse request into an exception raised where the suspended
 * caller awaits it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class DefaultResponseErrorListener(val continuation: CancellableContinuation<DefaultResponse>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
