/*
 * Sends a PostReviewBody as JSON with an explicit POST and parses the answer into
 * PostReviewResponse.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewResponse
import com.google.gson.Gson

class PostReviewRequest(
    url: String,
    listener: Response.Listener<PostReviewResponse>,
    errorListener: Response.ErrorListener,
    private val reviewBody: PostReviewBody,
    c: Class<PostReviewResponse>
) : BaseApiRequest<PostReviewResponse>(Method.POST, url, c, listener, errorListener) {

    /**
     * Serializes reviewBody again with a new default Gson each time the body is read.
     */
    override fun getBodyString(): String {
        return Gson().toJson(reviewBody)
    }
}
