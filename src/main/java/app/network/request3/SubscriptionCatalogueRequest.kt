/*
 * Fetches the subscription catalogue. Passing the array class lets GsonApiRequest parse a JSON
 * array reply into Array<SubscriptionCatalogueResponse>.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse

class SubscriptionCatalogueRequest(url: String, listener: Response.Listener<Array<SubscriptionCatalogueResponse>>, errorListener: Response.ErrorListener) : GsonApiRequest<Array<SubscriptionCatalogueResponse>>(url, Array<SubscriptionCatalogueResponse>::class.java, listener, errorListener)
