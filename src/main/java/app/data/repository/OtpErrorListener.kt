/*
 * Resumes the coroutine awaiting an Otp with the VolleyError; the error is passed on unwrapped, so
 * the caller still has its networkResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.Otp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class OtpErrorListener(
    private val continuation: CancellableContinuation<Otp>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
