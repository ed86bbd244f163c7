/*
 * Sends an AppointmentSummaryRequest as a JSON POST body but expects a DealerDepartmentResponse
 * back, reusing the request type of the appointment summary call.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.google.gson.Gson

class DealerDepartmentCall(
    url: String,
    listener: Response.Listener<DealerDepartmentResponse>,
    errorListener: Response.ErrorListener,
    private val request: AppointmentSummaryRequest,
    clazz: Class<DealerDepartmentResponse>
) : BaseApiRequest<DealerDepartmentResponse>(
    Request.Method.POST,
    url,
    clazz,
    listener,
    errorListener
) {
    /**
     * A new Gson serializes the request each time the body is read.
     */
    override fun getBodyString(): String = Gson().toJson(request)
}
