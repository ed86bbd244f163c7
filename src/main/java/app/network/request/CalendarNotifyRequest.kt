/*
 * Builds a Volley PUT request that carries the notify data as its JSON body; both listeners may be
 * null and go to the base request unchanged.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyData
import com.google.gson.Gson

class CalendarNotifyRequest(
    url: String,
    listener: Response.Listener<GeneralMessageResponse>?,
    errorListener: Response.ErrorListener?,
    private val requestBody: CiNotifyData,
    responseClazz: Class<GeneralMessageResponse>
) : BaseApiRequest<GeneralMessageResponse>(
    Method.PUT, url, responseClazz, listener, errorListener
) {
    /**
     * Serializes on every call with a new Gson, so the body matches the data object at the moment
     * the base request asks for it.
     */
    override fun getBodyString(): String = Gson().toJson(requestBody)
}
