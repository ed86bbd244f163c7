/*
 * Sends CiAssociateData as a JSON body with PUT and expects a GeneralMessageResponse. The url and
 * both listeners may be null and are passed to the base class unchanged.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateData
import com.google.gson.Gson

class CalendarAssociateRequest(
    url: String?,
    listener: Response.Listener<GeneralMessageResponse>?,
    errorListener: Response.ErrorListener?,
    private val associateData: CiAssociateData,
    c: Class<GeneralMessageResponse>
) : BaseApiRequest<GeneralMessageResponse>(
    Method.PUT,
    url,
    c,
    listener,
    errorListener
) {
    /**
     * The body is serialized on each call, so it reflects the state of associateData at the moment
     * it is read.
     */
    override fun getBodyString(): String {
        return Gson().toJson(associateData)
    }
}
