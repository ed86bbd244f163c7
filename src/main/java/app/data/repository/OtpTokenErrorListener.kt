/*
 * Converts a Volley failure of an OtpToken request into an exception resumed into the waiting
 * coroutine, ending its suspension with that error.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.OtpToken
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class OtpTokenErrorListener(val continuation: CancellableContinuation<OtpToken>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
