/*
 * Resumes the coroutine awaiting QR code validation with the Volley response; onResponse only
 * delegates to deliverResponse, which does the resume.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EnrollmentQrResponseListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse?>) : Response.Listener<EnrollmentQRCodeValidateResponse?> {
    override fun onResponse(response: EnrollmentQRCodeValidateResponse?) {
        deliverResponse(response)
    }

    /**
     * A second resume on the same continuation throws IllegalStateException, so this must run at
     * most once per continuation.
     */
    fun deliverResponse(response: EnrollmentQRCodeValidateResponse?) {
        continuation.resume(response)
    }
}
