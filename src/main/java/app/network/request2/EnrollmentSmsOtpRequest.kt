/*
 * Sends the SMS OTP operation as the JSON body and passes the listeners and
 * EnrollmentQRCodeValidateResponse as the response type to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.google.gson.Gson

class EnrollmentSmsOtpRequest(url: String,
                              val operation: EnrollmentSMSOTPCodeOperation,
                              listener: Response.Listener<EnrollmentQRCodeValidateResponse>,
                              errorListener: Response.ErrorListener

) : BaseApiRequest<EnrollmentQRCodeValidateResponse>(url, EnrollmentQRCodeValidateResponse::class.java,
        listener, errorListener) {
    /**
     * A new default Gson is built on every call, so characters such as < and & come out as unicode
     * escapes and null fields are left out.
     */
    override fun getBodyString(): String {
        val gson = Gson()
        return gson.toJson(operation)
    }
}
