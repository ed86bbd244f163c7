/*
 * Sends UpdateVoicePinUserPreferencesRequest as JSON and expects UpdateVoicePinResponse back. A
 * new Gson is configured and the body rebuilt on every getBodyString call.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinUserPreferencesRequest
import com.google.gson.GsonBuilder

class UpdateVoicePinRequest2(
    url: String,
    val updateVoicePinPreferences: UpdateVoicePinUserPreferencesRequest,
    listener: Response.Listener<UpdateVoicePinResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<UpdateVoicePinResponse>(url, UpdateVoicePinResponse::class.java, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Null preference fields are written as null instead of being left out, and HTML escaping
        // is off, so symbols go out literally.
        val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        return gson.toJson(updateVoicePinPreferences)
    }
}
