/*
 * Sends an OdometerRequest as JSON through BaseApiRequest and delivers the OdometerResponse to the
 * listener. The HTTP method is left to the base constructor.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import com.google.gson.Gson

class OdometerCall(
    request: OdometerRequest,
    url: String,
    listener: Response.Listener<OdometerResponse>,
    errorListener: Response.ErrorListener,
    clazz: Class<OdometerResponse>
) : BaseApiRequest<OdometerResponse>(url, clazz, listener, errorListener) {

    /**
     * Serialized once at construction, so later edits to the request are not sent.
     */
    private val bodyString: String = Gson().toJson(request)

    override fun getBodyString(): String = bodyString
}
