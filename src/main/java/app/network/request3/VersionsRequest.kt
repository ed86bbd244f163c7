/*
 * Defines a request typed to VersionsResponse: the URL, that class token and both listeners go
 * unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.string.VersionsResponse

class VersionsRequest(url: String, listener: Response.Listener<VersionsResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<VersionsResponse>(url, VersionsResponse::class.java, listener, errorListener)
