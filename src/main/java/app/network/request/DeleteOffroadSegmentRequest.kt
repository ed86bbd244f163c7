/*
 * Builds a Volley POST request that deletes a segment. It sends the delete parameters as a Gson
 * JSON body and hands the URL, listeners and response class to the base request.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.google.gson.Gson

class DeleteOffroadSegmentRequest(
    params: ORPDeleteRequest,
    url: String,
    listener: Response.Listener<ORPDeleteSegmentResponse>,
    errorListener: Response.ErrorListener,
    responseClazz: Class<ORPDeleteSegmentResponse>
) : BaseApiRequest<ORPDeleteSegmentResponse>(
    Method.POST, url, responseClazz, listener, errorListener
) {
    /**
     * Computed at construction and reused, so every call to getBodyString returns the same string.
     */
    private val bodyContent = Gson().toJson(params)

    override fun getBodyString(): String = bodyContent
}
