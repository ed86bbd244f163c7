/*
 * Sends a ResetPin model as JSON and decodes the reply into the same ResetPin type for the
 * listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.ResetPin
import com.google.gson.GsonBuilder

class ResetPinRequest(
    url: String,
    val resetPin: ResetPin,
    listener: Response.Listener<ResetPin>,
    error: Response.ErrorListener
) : BaseApiRequest<ResetPin>(url, ResetPin::class.java, listener, error) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Null fields are written as explicit nulls and HTML escaping is off.
        return GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(resetPin)
    }
}
