/*
 * Builds a request whose body is the given request model as Gson JSON, prepared once at
 * construction.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.google.gson.Gson

/**
 * The base constructor used here takes no HTTP method, so the base request chooses it.
 */
class TorreRelVolleyRequest(
    body: TorreRelRequest,
    url: String,
    listener: Response.Listener<TorreRelResponse>,
    errorListener: Response.ErrorListener,
    responseClazz: Class<TorreRelResponse>
) : BaseApiRequest<TorreRelResponse>(
    url, responseClazz, listener, errorListener
) {
    private val bodyContent = Gson().toJson(body)

    override fun getBodyString(): String = bodyContent
}
