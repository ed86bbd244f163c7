/*
 * Sends an enrollment 2FA code as JSON and hands the result to the listener as an
 * EnrollmentQRCodeValidateResponse, or failures to the error listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.google.gson.Gson

class EnrollmentQRCodeValidateRequest(
    url: String,
    private val enrollmentCode: EnrollmentQRCode2FACode,
    listener: Response.Listener<EnrollmentQRCodeValidateResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<EnrollmentQRCodeValidateResponse>(
    url,
    EnrollmentQRCodeValidateResponse::class.java,
    listener,
    errorListener
) {
    override fun getBodyString(): String {
        return Gson().toJson(enrollmentCode)
    }
}
