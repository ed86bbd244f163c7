/*
 * Defines a request typed to AppConfigResponse: the URL, that class token and both listeners go
 * unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AppConfigResponse

class AppConfigRequest(url: String, listener: Response.Listener<AppConfigResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<AppConfigResponse>(url, AppConfigResponse::class.java, listener, errorListener)
