/*
 * Posts a routing request as JSON and lets BaseApiRequest parse the reply into RoutingResponse.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.routing.RoutingRequest
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.google.gson.Gson

class RoutingPostRequest(
    url: String,
    val request: RoutingRequest,
    listener: Response.Listener<RoutingResponse>,
    error: Response.ErrorListener
) :
    BaseApiRequest<RoutingResponse>(
        url,
        RoutingResponse::class.java,
        listener,
        error
    ) {
    /**
     * The body is built once at construction with a default Gson, so later edits to request are
     * not sent; HTML escaping stays on and nulls are dropped.
     */
    private val bodyString: String = Gson().toJson(request)

    override fun getBodyString(): String {
        return bodyString
    }

}
