/*
 * Sends the locator request model as the JSON body and has BaseApiRequest decode replies into
 * AlvoToLocatorModel.Post.Response for the listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.google.gson.GsonBuilder

class AlvoToLocatorRequest(
    url: String,
    private val request: AlvoToLocatorModel.Post.Request,
    listener: Response.Listener<AlvoToLocatorModel.Post.Response>,
    error: Response.ErrorListener
) :
    BaseApiRequest<AlvoToLocatorModel.Post.Response>(
        url,
        AlvoToLocatorModel.Post.Response::class.java,
        listener,
        error
    ) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        return GsonBuilder()
            .disableHtmlEscaping().create()
            .toJson(request)
    }

}
