/*
 * Posts a body string built by the caller and expects a MarketplaceModel.Post.Response reply.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel

class MarketplacePostRequest(
    url: String,
    private val bodyString: String,
    listener: Response.Listener<MarketplaceModel.Post.Response>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<MarketplaceModel.Post.Response>(
    url,
    MarketplaceModel.Post.Response::class.java,
    listener,
    errorListener
) {
    /**
     * Returns the string unchanged; the caller must already supply valid JSON, since nothing here
     * serializes or checks it.
     */
    override fun getBodyString(): String = bodyString
}
