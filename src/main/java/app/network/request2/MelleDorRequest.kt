/*
 * Sends either a trip list or a profile as JSON to a single endpoint and expects MelleDorV2Entity
 * back. Which object is sent depends only on which constructor argument is non-null.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.GetAllTripsObject
import com.zaldetra.global.myuconnect.model.ProfileObject
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class MelleDorRequest(
    url: String,
    private val trips: GetAllTripsObject?,
    private val profile: ProfileObject?,
    listener: Response.Listener<MelleDorV2Entity>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<MelleDorV2Entity>(
    url, MelleDorV2Entity::class.java, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // trips takes priority, so profile is ignored whenever both are set. If both are null,
        // Gson serializes null and the body becomes the literal text null.
        if (trips != null)
            return Gson().toJson(trips)
        else
            return Gson().toJson(profile)
    }

    /**
     * Overrides the base content type with the value from DSADF.dsadg.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
