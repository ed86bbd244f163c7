/*
 * POSTs OTA history request data as JSON and parses the reply into OTAHistoryURLResponse.
 */
package app.network.request3

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.OTAHistoryAPIRequestData
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.google.gson.GsonBuilder
import com.xtn.seapsdk.DSADF

class OtaHistoryUrlRequest(url: String, val requestData: OTAHistoryAPIRequestData, listener: Response.Listener<OTAHistoryURLResponse>, errorListener: Response.ErrorListener) : BaseApiRequest<OTAHistoryURLResponse>(Request.Method.POST, url, OTAHistoryURLResponse::class.java, listener, errorListener) {
    override fun getBodyString(): String {
        // Without serializeNulls, Gson leaves null fields of requestData out of the JSON entirely,
        // unlike the PIN requests.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(requestData)
    }

    override fun getBodyContentType(): String {
        // The body content type is computed by DSADF.dsadg rather than given as a literal.
        return DSADF.dsadg("", "")
    }
}
