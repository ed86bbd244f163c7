/*
 * Defines a request typed to ZalteTor, and the URL, class token and listeners pass unchanged to
 * GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.data.local.ZalteTor

class ZalteTorRequest (url: String, listener: Response.Listener<ZalteTor>, errorListener: Response.ErrorListener) : GsonApiRequest<ZalteTor>(url, ZalteTor::class.java, listener, errorListener)
