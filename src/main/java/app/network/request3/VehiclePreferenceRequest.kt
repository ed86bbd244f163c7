/*
 * Defines a request typed to VehiclePreferenceList, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehiclePreferenceList

class VehiclePreferenceRequest(url: String, listener: Response.Listener<VehiclePreferenceList>, errorListener: Response.ErrorListener) : GsonApiRequest<VehiclePreferenceList>(url, VehiclePreferenceList::class.java, listener, errorListener)
