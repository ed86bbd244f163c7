/*
 * Builds a text body around vehicleId, overrides the content type using DSADF.dsadg for both, and
 * passes VehiclesNicknameResponse as the response type to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehiclesNicknameResponse
import com.xtn.seapsdk.DSADF

class VehicleNicknameRequest(
    url: String,
    val vehicleId: String,
    listener: Response.Listener<VehiclesNicknameResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<VehiclesNicknameResponse>(
    url, VehiclesNicknameResponse::class.java, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // String.format puts vehicleId into the returned pattern verbatim, with no quoting or
        // validation of the id.
        return String.format(com.xtn.seapsdk.DSADF.dsadg("", ""),vehicleId)
    }

    /**
     * The content type is replaced by the value DSADF.dsadg returns.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
