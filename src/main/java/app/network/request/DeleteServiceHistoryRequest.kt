/*
 * Sends a DeleteNonFcaServiceHistoryRequest as JSON with an explicit POST and parses the reply
 * into DeleteNonFcaServiceHistoryResponse.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import com.google.gson.Gson

class DeleteServiceHistoryRequest(
    url: String,
    listener: Response.Listener<DeleteNonFcaServiceHistoryResponse>,
    errorListener: Response.ErrorListener,
        val request : DeleteNonFcaServiceHistoryRequest,
    c: Class<DeleteNonFcaServiceHistoryResponse>
) : BaseApiRequest<DeleteNonFcaServiceHistoryResponse>(Method.POST, url, c, listener, errorListener) {

    /**
     * The request is a public val, so callers can read it. The body is rebuilt from it with a
     * fresh Gson each time getBodyString runs.
     */
    override fun getBodyString(): String {
        return Gson().toJson(request)
    }
}
