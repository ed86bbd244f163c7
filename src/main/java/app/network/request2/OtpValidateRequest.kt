/*
 * Posts an OtpValidate as JSON and expects an OtpToken back. Unlike its neighbours, this class
 * uses a secondary constructor that stores otpValidate for getBodyString.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.google.gson.GsonBuilder

class OtpValidateRequest : BaseApiRequest<OtpToken> {

    val otpValidate: OtpValidate

    constructor(
        url: String,
        otpValidate: OtpValidate,
        listener: Response.Listener<OtpToken>,
        errorListener: Response.ErrorListener
    ) : super(url, OtpToken::class.java, listener, errorListener) {
        this.otpValidate = otpValidate
    }

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // serializeNulls writes unset fields as explicit nulls instead of dropping them, and with
        // HTML escaping disabled, characters like = and & stay literal.
        val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        val bodyString = gson.toJson(otpValidate)
        return bodyString
    }

}
