/*
 * Sends a RecallDismissalRequestBody as JSON and expects a RecallDismissalResponse in return.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.RecallDismissalRequestBody
import com.google.gson.Gson

class RecallDismissalRequest(
    url: String,
    private val recallDismissalBody: RecallDismissalRequestBody,
    listener: Response.Listener<RecallDismissalResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<RecallDismissalResponse>(
    url,
    RecallDismissalResponse::class.java,
    listener,
    errorListener
) {
    /**
     * Serialized on every call with default Gson, so null fields are omitted and HTML-sensitive
     * characters are escaped, unlike the GsonBuilder-configured requests in this package.
     */
    override fun getBodyString(): String {
        return Gson()
            .toJson(recallDismissalBody)
    }
}
