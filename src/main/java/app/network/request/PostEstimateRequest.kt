/*
 * Builds a Volley POST request whose JSON body is the estimate body serialized with Gson; the URL,
 * listeners and response class go to the base request.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.google.gson.Gson

class PostEstimateRequest(
    url: String,
    listener: Response.Listener<PostEstimateResponse>,
    errorListener: Response.ErrorListener,
    private val requestBody: PostEstimateBody,
    responseClazz: Class<PostEstimateResponse>
) : BaseApiRequest<PostEstimateResponse>(
    Method.POST, url, responseClazz, listener, errorListener
) {
    /**
     * A new Gson serializes the stored body on each call, and no string is kept between calls.
     */
    override fun getBodyString(): String = Gson().toJson(requestBody)
}
