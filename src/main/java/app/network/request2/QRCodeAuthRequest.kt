/*
 * Serializes a QRCodeAuthEvent as the JSON body and names CpaQrcodeAuthenticationResponse as the
 * response type passed with both listeners to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.google.gson.GsonBuilder

class QRCodeAuthRequest(url : String,
                        val qrCodeAuthEvent: QRCodeAuthEvent,
                        listener : Response.Listener<CpaQrcodeAuthenticationResponse>,
                        errorListener: Response.ErrorListener) : BaseApiRequest<CpaQrcodeAuthenticationResponse>(
    url, CpaQrcodeAuthenticationResponse::class.java, listener, errorListener)  {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        return gson.toJson(qrCodeAuthEvent)
    }

}
