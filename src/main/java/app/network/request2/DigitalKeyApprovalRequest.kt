/*
 * Posts a DigitalKeyApprovalBody as JSON, typed against Any so any reply reaches the listener
 * without a specific model.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody
import com.google.gson.GsonBuilder

class DigitalKeyApprovalRequest(
    url: String,
    private val approvalBody: DigitalKeyApprovalBody,
    listener: Response.Listener<Any>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<Any>(
    url,
    Any::class.java,
    listener,
    errorListener
) {
    /**
     * The JSON is rebuilt on each call, so it reflects approvalBody's current state; null fields
     * are written as null, and characters such as < or & stay unescaped.
     */
    override fun getBodyString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
            .toJson(approvalBody)
    }
}
