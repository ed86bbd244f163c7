/*
 * Sends a PIN whose body is a DSADF.dsadg template filled with pinValue and parses replies as Pin.
 * A 2xx reply turns the wear flag on before normal parsing, while an error body is stamped with
 * the current time and passed to sendToWear with originUrl.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.Pin
import com.xtn.seapsdk.DSADF

/**
 * Posts [pinValue] in the request body. A successful response
 * sets the wear flag.
 */
class PinRequest(
    url : String,
    val pinValue : String,
    listener: Response.Listener<Pin>,
    errorListener : Response.ErrorListener,
) : BaseApiRequest<Pin>(
    url,
    Pin::class.java,
    listener,
    errorListener
){

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // String.format puts pinValue into the template's placeholder.
        return String.format(DSADF.dsadg("", ""), pinValue)
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<Pin> {
        // The in check is false for a null status, so a null response or any code outside 200..299
        // leaves the flag as it was.
        if (response?.statusCode in 200..299) setWearEnabled(true)
        return super.parseNetworkResponse(response)
    }

    /**
     * The last character is assumed to be a closing brace: it is cut and a currentTimeMillis field
     * added, so {"a":1} becomes {"a":1, "currentTimeMillis":42} when the clock reads 42; a null
     * body reaches the base unchanged.
     */
    override fun appendTimestamp(body: String?) {
        body ?: return super.appendTimestamp(body)
        //appending
        super.appendTimestamp(body.substring(0,body.length-1) + ", \"currentTimeMillis\":" + System.currentTimeMillis()+ "}")
    }

    override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        // an empty error body falls back to the default body
        val body = String(volleyError.networkResponse?.data?.takeIf { it.isNotEmpty() } ?: DSADF.dsadg("", "").toByteArray())
        // The same trim and stamp is applied before sending, and the error then still goes through
        // the base handling.
        sendToWear(originUrl,body.substring(0,body.length-1) + ", \"currentTimeMillis\":" + System.currentTimeMillis()+ "}")
        return super.parseNetworkError(volleyError)
    }

}
