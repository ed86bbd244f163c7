/*
 * Rethrows a failed QR code validation request's VolleyError in the coroutine suspended on it; if
 * that coroutine was already cancelled, kotlinx ignores the resume.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class EnrollmentQrErrorListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
