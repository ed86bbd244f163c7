/*
 * Defines a request typed to SettingsResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse

class SettingsRequest(url: String, listener: Response.Listener<SettingsResponse>,
                      errorListener: Response.ErrorListener) : GsonApiRequest<SettingsResponse>(url,
        SettingsResponse::class.java, listener, errorListener)
