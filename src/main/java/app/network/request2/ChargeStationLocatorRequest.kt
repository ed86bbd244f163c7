/*
 * Serializes a charge station locator request into the JSON body and lets BaseApiRequest decode
 * the reply as ChargeStationLocatorModel.Post.Response for the listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.google.gson.GsonBuilder

class ChargeStationLocatorRequest(
    url: String,
    private val request: ChargeStationLocatorModel.Post.Request,
    listener: Response.Listener<ChargeStationLocatorModel.Post.Response>,
    error: Response.ErrorListener
) :
    BaseApiRequest<ChargeStationLocatorModel.Post.Response>(
        url,
        ChargeStationLocatorModel.Post.Response::class.java,
        listener,
        error
    ) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // HTML escaping is off, so characters such as < and & reach the server unescaped, and
        // fields that are null are left out of the body entirely.
        return GsonBuilder()
            .disableHtmlEscaping().create()
            .toJson(request)
    }

}
