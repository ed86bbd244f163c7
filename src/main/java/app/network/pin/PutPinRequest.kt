/*
 * Sends a PutPin model as the JSON body of a PUT request; the response type is Any.
 */
package app.network.pin

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.PutPin
import com.google.gson.GsonBuilder

class PutPinRequest(url: String, val body4: PutPin, listener: Response.Listener<Any>, errorListener: Response.ErrorListener) : BaseApiRequest<Any>(Request.Method.PUT, url, Any::class.java, listener, errorListener) {
    override fun getBodyString(): String {
        // serializeNulls keeps null fields as explicit JSON nulls, and disableHtmlEscaping leaves
        // characters like = and < literal.
        val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        return gson.toJson(body4)
    }
}
