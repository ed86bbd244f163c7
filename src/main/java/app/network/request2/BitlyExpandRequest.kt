/*
 * Sends BitlyURLRequestData as a JSON body and passes ExpandBitlyURLResponse as the response type,
 * along with the two listeners, to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import com.google.gson.Gson

class BitlyExpandRequest(
    url: String,
    private val bitlyUrlRequestData: BitlyURLRequestData,
    listener: Response.Listener<ExpandBitlyURLResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<ExpandBitlyURLResponse>(
    url, ExpandBitlyURLResponse::class.java, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // A default Gson is used here, so null fields are omitted and characters such as < and &
        // are escaped, unlike the builder-configured requests in this package.
        return Gson().toJson(bitlyUrlRequestData)
    }
}
