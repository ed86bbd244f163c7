/*
 * Defines a request typed to TanStatusResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.TanStatusResponse

class TanStatusRequest(url: String, listener: Response.Listener<TanStatusResponse>,
                       errorListener: Response.ErrorListener) : GsonApiRequest<TanStatusResponse>(url,
        TanStatusResponse::class.java, listener, errorListener)
