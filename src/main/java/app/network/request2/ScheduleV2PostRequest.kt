/*
 * Posts a ScheduleV2Model request but parses the reply as AsyncOperationApi.Post.Response, the
 * same reply type that AsyncOperationPostRequest2 uses.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.ScheduleV2Model
import com.google.gson.GsonBuilder

class ScheduleV2PostRequest(
    url: String,
    val request: ScheduleV2Model.Post.Request,
    listener: Response.Listener<AsyncOperationApi.Post.Response>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<AsyncOperationApi.Post.Response>(
    url,
    AsyncOperationApi.Post.Response::class.java,
    listener,
    errorListener
) {
    override fun getBodyString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
            .toJson(request)
    }
}
