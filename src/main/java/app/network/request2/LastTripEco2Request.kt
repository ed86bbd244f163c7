/*
 * Posts either a trip object or a profile as JSON and parses the reply as LastTripEco2. The body
 * content type is overridden with the result of DSADF.dsadg.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GetAllTripsObject
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.ProfileObject
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class LastTripEco2Request(
    url: String,
    private val tripObject: GetAllTripsObject?,
    private val profile: ProfileObject?,
    listener: Response.Listener<LastTripEco2>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<LastTripEco2>(
    url = url,
    clazz = LastTripEco2::class.java,
    listener = listener,
    errorListener = errorListener
) {
    override fun getBodyContentType(): String = DSADF.dsadg("","")
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // The trip object wins whenever it is non-null, so profile is sent only when tripObject is
        // null. If both are null, Gson writes the literal null as the whole body.
        return tripObject?.let {
            Gson().toJson(it)
        } ?: run {
            Gson().toJson(profile)
        }
    }
}
