/*
 * Defines a request typed to GetMyDealerListResponse, forwarding the URL, its class token and both
 * listeners unchanged to GsonApiRequest.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse

class GetMyDealerListRequest(url: String, listener: Response.Listener<GetMyDealerListResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<GetMyDealerListResponse>(url, GetMyDealerListResponse::class.java, listener, errorListener)
