/*
 * Sends a TripReportSummarySettingsResponse object as the JSON body of a PUT. The expected type is
 * Any, so the listener gets whatever the base class parses.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportSummarySettingsResponse
import com.google.gson.Gson

class TripReportSettingsCall(
    url: String,
    listener: Response.Listener<Any>,
    errorListener: Response.ErrorListener,
    private val response: TripReportSummarySettingsResponse,
    clazz: Class<Any>
) : BaseApiRequest<Any>(Request.Method.PUT, url, clazz, listener, errorListener) {
    /**
     * A new Gson serializes the settings object each time the body is read.
     */
    override fun getBodyString(): String = Gson().toJson(response)
}
