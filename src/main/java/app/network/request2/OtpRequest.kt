/*
 * Serializes the Otp as the JSON body and expects an Otp back through the listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.Otp
import com.google.gson.GsonBuilder

class OtpRequest(url: String, val otp: Otp,
                 listener: Response.Listener<Otp>,
                 errorListener: Response.ErrorListener
) : BaseApiRequest<Otp>(url, Otp::class.java,
        listener, errorListener) {
    override fun getBodyString(): String {
        // With HTML escaping turned off, characters such as < > & = are written as they are
        // instead of as unicode escapes.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(otp)
    }
}
