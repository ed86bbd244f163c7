/*
 * Requests a marketplace product and lets GsonApiRequest parse the reply into
 * MarketplaceModel.Get.ProductResponse. Its one change from the base request is a content type
 * taken from DSADF.dsadg.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

class MarketplaceProductRequest(url: String, listener: Response.Listener<MarketplaceModel.Get.ProductResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<MarketplaceModel.Get.ProductResponse>(url, MarketplaceModel.Get.ProductResponse::class.java, listener, errorListener) {
    override fun contentType(): String {
        return DSADF.dsadg("", "")
    }
}
