/*
 * Sends an UpdatePin as JSON and parses the reply back into UpdatePin, so one model is both the
 * request and the response.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.google.gson.GsonBuilder

class UpdatePinRequest(
    url: String,
    val pin: UpdatePin,
    listener: Response.Listener<UpdatePin>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<UpdatePin>(
    url = url,
    clazz = UpdatePin::class.java,
    listener = listener,
    errorListener = errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Uses the same Gson settings as the revoke requests: explicit nulls and no HTML escaping.
        return GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(pin)
    }
}
