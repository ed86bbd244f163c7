/*
 * Sends a SignGoogleRequestsRequest as JSON, serialized by the ServiceSchedulerApi's Gson, and
 * passes the SignGoogleRequestsResponse to the listener. The HTTP method is left to the base
 * class.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsRequest
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsResponse

class SignGoogleRequestsCall(
    listener: Response.Listener<SignGoogleRequestsResponse>,
    errorListener: Response.ErrorListener,
    private val serviceScheduler: ServiceSchedulerApi,
    private val request: SignGoogleRequestsRequest,
    url: String,
    clazz: Class<SignGoogleRequestsResponse>
) : BaseApiRequest<SignGoogleRequestsResponse>(url, clazz, listener, errorListener) {
    /**
     * Serializes on each call, so the body follows the request's current state.
     */
    override fun getBodyString(): String = ServiceSchedulerApi.peekGson(serviceScheduler).toJson(request)
}
