/*
 * Sends an AsyncOperationApi post body as JSON and passes replies typed as
 * AsyncOperationApi.Post.Response to the supplied Volley listener, or failures to the error
 * listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.google.gson.Gson

class AsyncOperationPostRequest2(
    url: String,
    request: AsyncOperationApi.Post.Request,
    listener: Response.Listener<AsyncOperationApi.Post.Response>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<AsyncOperationApi.Post.Response>(
    url,
    AsyncOperationApi.Post.Response::class.java,
    listener,
    errorListener
) {
    /**
     * Serialized once at construction with default Gson, so null fields are omitted and later
     * changes to request never reach the body.
     */
    private val bodyString: String = Gson().toJson(request)

    override fun getBodyString(): String = bodyString
}
