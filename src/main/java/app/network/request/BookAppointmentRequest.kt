/*
 * Builds a Volley PUT request whose body is the given booking parameters serialized to JSON with
 * Gson; the URL, listeners and expected response class pass straight to the base request.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.google.gson.Gson

class BookAppointmentRequest(
    requestBody: NaftaBookAppointmantParams,
    url: String,
    listener: Response.Listener<BookOrUpdateAppointmentResponse>,
    errorListener: Response.ErrorListener,
    schedulerApiResponse: Class<BookOrUpdateAppointmentResponse>
) : BaseApiRequest<BookOrUpdateAppointmentResponse>(
    Method.PUT, url, schedulerApiResponse, listener, errorListener
) {
    /**
     * Serialized once when the object is built, so later changes to the parameter object do not
     * reach the body that getBodyString returns.
     */
    private val bodyContent = Gson().toJson(requestBody)

    override fun getBodyString() = bodyContent
}
