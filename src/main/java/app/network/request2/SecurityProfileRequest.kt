/*
 * Sends a SecurityProfile as JSON and expects a SecurityProfile back, so the request and the reply
 * share one model type.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.SecurityProfile
import com.google.gson.GsonBuilder

class SecurityProfileRequest(
    url: String,
    val securityProfile: SecurityProfile,
    listener: Response.Listener<SecurityProfile>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<SecurityProfile>(
    url,
    SecurityProfile::class.java,
    listener,
    errorListener
) {
    /**
     * A fresh Gson is built on each call, and serializeNulls makes every field of securityProfile
     * appear in the body, with null where it is unset.
     */
    override fun getBodyString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
            .toJson(securityProfile)
    }
}
