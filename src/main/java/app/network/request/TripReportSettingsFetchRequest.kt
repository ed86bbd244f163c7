/*
 * Posts a TripReportV2SettingsResponse as the JSON body and hands the reply to a listener typed
 * Any.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2SettingsResponse
import com.google.gson.Gson

class TripReportSettingsFetchRequest (
        url: String,
        listener: Response.Listener<Any>,
        errorListener: Response.ErrorListener,
        val response : TripReportV2SettingsResponse,

        c: Class<Any>
) : BaseApiRequest<Any>(Method.POST, url, c, listener, errorListener) {

    /**
     * The body is serialized from response with a default Gson each time it is read.
     */
    override fun getBodyString(): String {
        return Gson().toJson(response)
    }
}
