/*
 * Defines a request typed to AuthorizedThirdPartiesResponseList by forwarding the URL, that class
 * token and both listeners, unchanged, to GsonApiRequest, and it adds no members.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList

class AuthorizedThirdPartiesRequest(url: String, listener: Response.Listener<AuthorizedThirdPartiesResponseList>, errorListener: Response.ErrorListener) : GsonApiRequest<AuthorizedThirdPartiesResponseList>(url, AuthorizedThirdPartiesResponseList::class.java, listener, errorListener)
