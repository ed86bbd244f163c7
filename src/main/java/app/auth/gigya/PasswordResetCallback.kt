/*
 * Turns the Gigya response to a password reset into a manager notification: errorCode 0 reaches
 * the success listener, any other outcome goes to notifyError, and an exception is logged and
 * reported through reportError.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

class PasswordResetCallback(
    private val tag: String,
    private val gigyaAuthManager: GigyaAuthManager,
) : GigyaCallback<GigyaApiResponse>() {

    override fun onSuccess(response: GigyaApiResponse?) {
        try {
            AppLog.appendLog("${PasswordResetCallback::class.java.simpleName} GIGYA RESPONSE $tag : $response")
            // A null response makes errorCode null, which does not equal 0, so it takes the error
            // branch.
            if (response?.errorCode == 0) {
                gigyaAuthManager.successListener?.onResponse(DSADF.dsadg("", ""))
            } else {
                gigyaAuthManager.notifyError(
                    DSADF.dsadg("", ""),
                    response?.errorDetails ?: DSADF.dsadg("", "")
                )
            }
        } catch (e: Exception) {
            AppLog.appendLog("${PasswordResetCallback::class.java.simpleName} GIGYA RESPONSE EXCEPTION FORGOTPASSWORD : $e")
            AppLog.logException(e)
            gigyaAuthManager.reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    override fun onError(e: GigyaError?) {
        // A null error or null data falls back to a DSADF.dsadg value.
        gigyaAuthManager.notifyError(DSADF.dsadg("", ""), e?.data ?: DSADF.dsadg("", ""))
    }

}
