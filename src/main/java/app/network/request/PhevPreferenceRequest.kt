/*
 * Builds a Volley PUT request that sends the PHEV preference model as Gson JSON and expects an
 * asynchronous-operation response.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.schedule.PHEVPutPreferenceModel
import com.google.gson.Gson

class PhevPreferenceRequest(
    requestBody: PHEVPutPreferenceModel.Put.Request,
    url: String,
    listener: Response.Listener<AsyncOperationApi.Post.Response>,
    errorListener: Response.ErrorListener,
    responseClazz: Class<AsyncOperationApi.Post.Response>
) : BaseApiRequest<AsyncOperationApi.Post.Response>(
    Method.PUT, url, responseClazz, listener, errorListener
) {
    /**
     * The JSON string is fixed at construction, so later edits to the request body object are not
     * sent.
     */
    private val bodyContent = Gson().toJson(requestBody)

    override fun getBodyString(): String = bodyContent
}
