/*
 * Sends a RevokeExVeThirdParty object as JSON and parses the answer into the same
 * RevokeAuthorizationResponse type that the provider revocation request uses.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeExVeThirdParty
import com.google.gson.GsonBuilder

class RevokeExVeThirdPartyRequest(
    url: String,
    private val thirdParty: RevokeExVeThirdParty,
    listener: Response.Listener<RevokeAuthorizationResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<RevokeAuthorizationResponse>(
    url = url,
    clazz = RevokeAuthorizationResponse::class.java,
    listener = listener,
    errorListener = errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Nulls are written out rather than omitted, so every field of thirdParty appears in the
        // body. A new Gson instance is built on each call.
        return GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(thirdParty)
    }
}
