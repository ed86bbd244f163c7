/*
 * Defines a request typed to MelleDor, and the URL, class token and listeners pass unchanged to
 * GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MelleDor

class MelleDorRequest(url: String, listener: Response.Listener<MelleDor>, errorListener: Response.ErrorListener) : GsonApiRequest<MelleDor>(url, MelleDor::class.java, listener, errorListener)
