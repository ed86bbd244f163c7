/*
 * Sends a DisableTANInput as the JSON body of an API request and hands the parsed
 * DisableTANResponse, or any failure, to the listeners through BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DisableTANInput
import com.zaldetra.global.myuconnect.model.DisableTANResponse
import com.google.gson.GsonBuilder

class DisableTanRequest(
    url: String,
    val input: DisableTANInput,
    listener: Response.Listener<DisableTANResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<DisableTANResponse>(
    url = url,
    clazz = DisableTANResponse::class.java,
    listener = listener,
    errorListener = errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(input)
    }
}
