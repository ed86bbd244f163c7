/*
 * Posts a CNowRequest as a JSON body and passes AsyncOperationApi.Post.Response as the response
 * type, along with both listeners, to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.CNowRequest
import com.google.gson.GsonBuilder

class AsyncOperationPostRequest(
    url: String,
    private val request: CNowRequest,
    listener: Response.Listener<AsyncOperationApi.Post.Response>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<AsyncOperationApi.Post.Response>(
    url, AsyncOperationApi.Post.Response::class.java, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val bodyString = gson.toJson(request)
        return bodyString
    }

}
