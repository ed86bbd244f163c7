/*
 * Sends a ResetVoicePinRequest as JSON and parses the reply as UpdateVoicePinResponse.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.google.gson.GsonBuilder

/**
 * The base constructor arguments are passed by position. They rely on BaseApiRequest taking url,
 * class, listener and error listener in that order.
 */
class UpdateVoicePinRequest3(
    url: String,
    val request: ResetVoicePinRequest,
    listener: Response.Listener<UpdateVoicePinResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<UpdateVoicePinResponse>(url, UpdateVoicePinResponse::class.java, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Null fields of request are omitted because serializeNulls is not set.
        return GsonBuilder().disableHtmlEscaping().create().toJson(request)
    }
}
