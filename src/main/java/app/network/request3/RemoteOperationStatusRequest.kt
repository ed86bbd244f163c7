/*
 * Defines a request typed to RemoteOperationStatusResponse, forwarding the URL, its class token
 * and both listeners unchanged to GsonApiRequest without adding members.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.RemoteOperationStatusResponse

class RemoteOperationStatusRequest(url: String, listener: Response.Listener<RemoteOperationStatusResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<RemoteOperationStatusResponse>(url, RemoteOperationStatusResponse::class.java, listener, errorListener)
