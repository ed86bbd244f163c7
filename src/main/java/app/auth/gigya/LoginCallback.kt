/*
 * Handles a Gigya login result for the given tag. Success stores regToken with setUserEmail and
 * writes the uid to userSession and the current sessionStore value. It then sends registration
 * and, for a non-null uid, syncs with wear. Errors are routed by code and status, cancellation
 * goes to errorListener, and a pending registration forwards identifier, regToken and deviceId to
 * sendSdkResponse.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.interruption.IPendingRegistrationResolver
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

/**
 * Called when the Gigya SDK returns a login result.
 * Handles stored regToken, deviceId, and identifier.
 */
class LoginCallback(
    private val tag: String,
    private val gigyaAuthManager: GigyaAuthManager,
    private val regToken: String,
    private val deviceId: String,
    private val identifier: String,
) : GigyaLoginCallback<GigyaAccount>() {

    override fun onSuccess(response: GigyaAccount?) {
        AppLog.appendLog("${LoginCallback::class.java.simpleName} GIGYA RESPONSE $tag : $response")
        gigyaAuthManager.accountRepository.setUserEmail(regToken)
        val uid = response?.uid
        gigyaAuthManager.userSession.seapUserId = uid ?: DSADF.dsadg("", "")
        gigyaAuthManager.sessionStore.observeCurrentVehicle().value!!.seapUserId = uid ?: DSADF.dsadg("", "")
        // sendRegistration is called even when uid or the session secret is null; only
        // syncWithWear below needs a uid.
        gigyaAuthManager.sendRegistration(uid, response?.sessionInfo?.sessionSecret)
        if (uid != null) {
            gigyaAuthManager.syncWithWear(uid)
        }
    }

    override fun onError(e: GigyaError?) {
        AppLog.appendLog("${LoginCallback::class.java.simpleName} GIGYA ERROR RESPONSE $tag : $e")
        // Error code 200009 reaches handleErrorCode only while loginInProgress is true; otherwise
        // it falls to the status check below.
        if (gigyaAuthManager.loginInProgress && e != null && e.errorCode == 200009) {
            gigyaAuthManager.handleErrorCode(e, DSADF.dsadg("", ""), regToken, deviceId)
        } else if (e != null && e.statusCode == 403) {
            gigyaAuthManager.notifyError(e.errorCode.toString(), e.data ?: DSADF.dsadg("", ""))
        } else {
            gigyaAuthManager.reportError(e?.errorCode?.toString() ?: DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    override fun onOperationCanceled() {
        AppLog.appendLog("${LoginCallback::class.java.simpleName} GIGYA LOGIN ERROR onOperationCanceled")
        gigyaAuthManager.errorListener?.onErrorResponse(gigyaAuthManager.getVolleyError(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
    }

    override fun onPendingRegistration(response: GigyaApiResponse, resolver: IPendingRegistrationResolver) {
        AppLog.appendLog("${LoginCallback::class.java.simpleName} GIGYA LOGIN ERROR onPendingRegistration")
        gigyaAuthManager.sendSdkResponse(tag, response, identifier, regToken, deviceId)
    }
}
