/*
 * Defines a request typed to GetLegalContentResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse

class GetLegalContentRequest(url: String, listener: Response.Listener<GetLegalContentResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<GetLegalContentResponse>(url, GetLegalContentResponse::class.java, listener, errorListener)
