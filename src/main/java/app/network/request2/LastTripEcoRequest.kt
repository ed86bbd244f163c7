/*
 * Posts the profile as a Gson JSON body, with the content type taken from DSADF, and registers
 * LastTripEco2 as the response type with BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.ProfileObject
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class LastTripEcoRequest(url: String,
                         val profile: ProfileObject?,
                         listener: Response.Listener<LastTripEco2>,
                         errorListener: Response.ErrorListener
) : BaseApiRequest<LastTripEco2>(url, LastTripEco2::class.java, listener, errorListener) {
    /**
     * The profile is nullable, and Gson turns a null profile into the literal body "null" rather
     * than failing.
     */
    override fun getBodyString(): String {
        val gson = Gson()
        return gson.toJson(profile)
    }

    /**
     * Replaces the content type with whatever string DSADF.dsadg returns for these arguments.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
