/*
 * Requests marketplace partners, parsed as a JSON array into
 * Array<MarketplaceModel.MarketplacePartner> and delivered to listener, or to errorListener on
 * failure.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

/**
 * Request marketplace partners
 */
class MarketplacePartnersRequest(
    url: String,
    listener: Response.Listener<Array<MarketplaceModel.MarketplacePartner>>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<Array<MarketplaceModel.MarketplacePartner>>(
    url,
    Array<MarketplaceModel.MarketplacePartner>::class.java,
    listener,
    errorListener
) {
    /**
     * Endpoint comes from DSADF.dsadg, not the inherited value.
     */
    override fun getEndpoint(): String = DSADF.dsadg("", "")
}
