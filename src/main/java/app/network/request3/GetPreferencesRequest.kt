/*
 * Defines a request typed to GetPreferencesResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GetPreferencesResponse

class GetPreferencesRequest(url: String, listener: Response.Listener<GetPreferencesResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<GetPreferencesResponse>(url, GetPreferencesResponse::class.java, listener, errorListener)
