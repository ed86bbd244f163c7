/*
 * Handles a Gigya social login for one method and regToken. Success goes straight to onGigyaLogin.
 * An error or a cancellation first marks authState disconnected, then goes to handleErrorCode or
 * to errorListener with a getVolleyError result. A pending registration passes the reply, regToken
 * and an optional boolean flag to sendSdkResponse.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.interruption.IPendingRegistrationResolver
import com.gigya.android.sdk.network.GigyaError
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF

/**
 * Called when the Gigya SDK returns the result of a social login attempt.
 * Handles pending registration and routes to the appropriate flow.
 */
class SocialLoginCallback(
    private val mgr: GigyaAuthManager,
    private val method: String,
    private val regToken: String,
) : GigyaLoginCallback<GigyaAccount>() {
    override fun onSuccess(value: GigyaAccount?) {
        mgr.onGigyaLogin(method, value)
    }

    override fun onError(e: GigyaError?) {
        mgr.authState?.setConnected(false)
        AppLog.appendLog(SocialLoginCallback::class.java.simpleName + " GIGYA ERROR RESPONSE " + method + " : " + e)
        // regToken is passed as the second argument here, while LoginCallback passes its regToken
        // third; a null error is forwarded unchanged.
        mgr.handleErrorCode(e, regToken, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onOperationCanceled() {
        mgr.authState?.setConnected(false)
        AppLog.appendLog("${SocialLoginCallback::class.java.simpleName} GIGYA LOGIN ERROR onOperationCanceled")
        mgr.errorListener?.onErrorResponse(mgr.getVolleyError(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
    }

    override fun onPendingRegistration(response: GigyaApiResponse, resolver: IPendingRegistrationResolver) {
        AppLog.appendLog("${SocialLoginCallback::class.java.simpleName} GIGYA LOGIN ERROR onPendingRegistration")

        // Read an optional boolean flag from the raw API JSON response
        val apiResponse = response.asJson()

        // The ?. makes a missing key give null instead of throwing, so sendSdkResponse may receive
        // a null flag.
        val responseFlag = (JsonParser.parseString(apiResponse) as JsonObject).get(DSADF.dsadg("", ""))?.asBoolean

        mgr.sendSdkResponse(
            method,
            response,
            regToken,
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            responseFlag
        )
    }
}
