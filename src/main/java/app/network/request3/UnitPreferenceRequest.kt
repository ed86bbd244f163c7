/*
 * Defines a request typed to UnitPreferenceResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.UnitPreferenceResponse

class UnitPreferenceRequest(url: String, listener: Response.Listener<UnitPreferenceResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<UnitPreferenceResponse>(url, UnitPreferenceResponse::class.java, listener, errorListener)
