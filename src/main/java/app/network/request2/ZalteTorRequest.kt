/*
 * Serializes the vehicle's zalteTor object after writing pinAuth into it, decodes the reply as
 * AlertConfigsResponse, and takes the content type from DSADF.dsadg.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.AlertConfigsResponse
import com.google.gson.GsonBuilder
import com.xtn.seapsdk.DSADF

/**
 * Sends the drive alerts of [vehicleZalteTor] with
 * [pinAuth] set on them.
 */
class ZalteTorRequest(
    url : String,
    val pinAuth : String,
    val vehicleZalteTor : VehicleZalteTor,
    listener: Response.Listener<AlertConfigsResponse>,
    errorListener : Response.ErrorListener,
) : BaseApiRequest<AlertConfigsResponse>(
    url,
    AlertConfigsResponse::class.java,
    listener,
    errorListener
){

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // Only fields marked @Expose are written. apply sets pinAuth on the shared zalteTor object
        // itself each time the body is built, so the vehicle keeps that value; if zalteTor is
        // null, Gson writes the text null.
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJson(vehicleZalteTor.zalteTor?.apply { pinAuth = this@ZalteTorRequest.pinAuth })
    }

    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }

}
