/*
 * Serializes EntitySyncInput as the JSON body and names ApiException as the response type passed
 * with both listeners to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.model.entitysync.EntitySyncInput
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class EntitySyncRequest(
    url: String,
    val input: EntitySyncInput,
    listener: Response.Listener<ApiException>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<ApiException>(url, ApiException::class.java, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Default Gson settings apply, so null fields of input are skipped and HTML characters are
        // escaped.
        return Gson().toJson(input)
    }

    /**
     * Overrides the base content type with whatever DSADF.dsadg returns.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
