/*
 * Sends an UpdatePreferenceInputRequest through the BaseApiRequest constructor that takes a
 * method, here PATCH, and decodes the reply into UpdatePreferenceResponse.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.model.UpdatePreferenceResponse
import com.google.gson.GsonBuilder
import com.xtn.seapsdk.DSADF

class UpdatePreferenceRequest(
    url: String,
    val inputRequest: UpdatePreferenceInputRequest,
    listener: Response.Listener<UpdatePreferenceResponse>,
    error: Response.ErrorListener
) : BaseApiRequest<UpdatePreferenceResponse>(
    Request.Method.PATCH,
    url,
    UpdatePreferenceResponse::class.java,
    listener,
    error
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // HTML escaping is off and null fields are omitted from the JSON.
        return GsonBuilder().disableHtmlEscaping().create().toJson(inputRequest)
    }

    override fun getBodyContentType(): String {
        // The content type is taken from DSADF.dsadg in place of the base default.
        return DSADF.dsadg("", "")
    }
}
