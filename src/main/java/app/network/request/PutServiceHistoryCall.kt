/*
 * Sends the service history request as a JSON PUT body and returns its parsed response type to the
 * listener.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse
import com.google.gson.Gson

class PutServiceHistoryCall(
    request: PutNonFcaServiceHistoryRequest,
    url: String,
    listener: Response.Listener<PutNonFcaServiceHistoryResponse>,
    errorListener: Response.ErrorListener,
    clazz: Class<PutNonFcaServiceHistoryResponse>
) : BaseApiRequest<PutNonFcaServiceHistoryResponse>(
    Request.Method.PUT,
    url,
    clazz,
    listener,
    errorListener
) {

    /**
     * Computed once at construction. The body stays fixed to the request's state at that point,
     * and getBodyString never serializes it again.
     */
    private val bodyString: String = Gson().toJson(request)

    override fun getBodyString(): String = bodyString
}
