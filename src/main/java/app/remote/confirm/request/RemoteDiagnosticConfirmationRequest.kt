/*
 * Builds an API request for a remote diagnostic confirmation whose body is body2 serialized to
 * JSON by Gson, with Any as the response type given to BaseApiRequest.
 */
package app.remote.confirm.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody
import com.google.gson.GsonBuilder

/**
 * Remote diagnostic confirmation API request
 */
class RemoteDiagnosticConfirmationRequest(
    url: String,
    val body2: RemoteDiagnosticConfirmationBody,
    listener: Response.Listener<Any>,
    errorListener: Response.ErrorListener
) :
    BaseApiRequest<Any>(url, Any::class.java, listener, errorListener) {
    override fun getBodyString(): String {
        // HTML escaping is off, so characters such as < or = stay literal, and null fields are
        // written as JSON null rather than dropped.
        return GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .create().toJson(body2)
    }
}
