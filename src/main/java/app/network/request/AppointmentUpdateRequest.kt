/*
 * Sends a BookOrUpdateAppointmentRequest as a JSON body with an explicit HTTP PUT. It uses the
 * same request and response types as AppointmentBookRequest but sets the method itself.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.google.gson.Gson

class AppointmentUpdateRequest(
    request: BookOrUpdateAppointmentRequest,
    url: String,
    listener: Response.Listener<BookOrUpdateAppointmentResponse>,
    errorListener: Response.ErrorListener,
    c: Class<BookOrUpdateAppointmentResponse>
) : BaseApiRequest<BookOrUpdateAppointmentResponse>(Method.PUT, url, c, listener, errorListener) {

    /**
     * The body is built once, when the object is created. getBodyString then returns that same
     * string every time, even if the request model changes afterwards.
     */
    private val bodyString: String = Gson().toJson(request)

    override fun getBodyString(): String {
        return bodyString
    }
}
