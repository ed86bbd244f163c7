/*
 * Sends a PostDataSharingRequest as JSON and expects a GeneralMessageResponse. It uses the base
 * constructor that takes no explicit method.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest

class DataSharingPostRequest(
    url: String,
    listener: Response.Listener<GeneralMessageResponse>,
    errorListener: Response.ErrorListener,
    val api: ServiceSchedulerApi,
    private val request: PostDataSharingRequest,
    c: Class<GeneralMessageResponse>
) : BaseApiRequest<GeneralMessageResponse>(url, c, listener, errorListener) {

    /**
     * Serializes with api.gson on each call, so the configuration of that shared instance, not
     * Gson's defaults, decides the output.
     */
    override fun getBodyString(): String {
        return api.gson.toJson(request)
    }
}
