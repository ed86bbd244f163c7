/*
 * Defines a request typed to RecallList, and the URL, class token and listeners pass unchanged to
 * GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.RecallList

class RecallListRequest(url: String, listener: Response.Listener<RecallList>, errorListener: Response.ErrorListener) : GsonApiRequest<RecallList>(url, RecallList::class.java, listener, errorListener)
