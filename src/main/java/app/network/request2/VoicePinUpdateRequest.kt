/*
 * Sends an UpdateVoicePinRequest as JSON; the reply is typed as Any, so listeners receive no typed
 * model.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinRequest
import com.google.gson.GsonBuilder

class VoicePinUpdateRequest(
    url: String,
    val voicePinRequest: UpdateVoicePinRequest,
    listener: Response.Listener<Any>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<Any>(
    url,
    Any::class.java,
    listener,
    errorListener
) {
    /**
     * Serializes voicePinRequest on each call with nulls kept and HTML escaping disabled, so the
     * body reflects the object's current field values.
     */
    override fun getBodyString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
            .toJson(voicePinRequest)
    }
}
