/*
 * Defines a request typed to DynamicRangeResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse

class DynamicRangeRequest(url: String, listener: Response.Listener<DynamicRangeResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<DynamicRangeResponse>(url, DynamicRangeResponse::class.java, listener, errorListener)
