/*
 * Volley request for marketplace session information as
 * MarketplaceModel.SSOMarketplaceSessionInfo, which adds the caller's sessionToken to the
 * inherited headers and overrides the endpoint.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

/**
 * SSO:Request marketplace session information
 */
class SsoMarketplaceSessionRequest(
    url: String,
    @JvmField val sessionToken: String,
    listener: Response.Listener<MarketplaceModel.SSOMarketplaceSessionInfo>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<MarketplaceModel.SSOMarketplaceSessionInfo>(
    url,
    MarketplaceModel.SSOMarketplaceSessionInfo::class.java,
    listener,
    errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String>? {
        // Starting from the base headers keeps them; the !! throws NullPointerException if the
        // superclass returns null.
        val headers: MutableMap<String, String> = super.getHeaders()!!
        // The header name comes from DSADF.dsadg, and an existing entry under that name is
        // overwritten.
        headers[DSADF.dsadg("", "")] = sessionToken
        return headers
    }
    override fun getEndpoint(): String {
        return DSADF.dsadg("", "")
    }
}
