/*
 * Ends a Gigya login attempt: on success the session is replaced before onGigyaLogin receives the
 * account, and on failure the error is logged with the tag and then passed to handleErrorCode.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.session.SessionInfo
import com.xtn.seapsdk.DSADF

/**
 * Updates the Gigya session with the returned credentials and forwards the account.
 */
class SessionLoginCallback(
    private val gigyaAuthManager: GigyaAuthManager,
    private val tag: String,
) : GigyaLoginCallback<GigyaAccount>() {

    override fun onSuccess(response: GigyaAccount?) {
        // A null account or sessionInfo makes both secret and token null in the new SessionInfo.
        gigyaAuthManager.gigya.setSession(SessionInfo(response?.sessionInfo?.sessionSecret, response?.sessionInfo?.sessionToken))
        gigyaAuthManager.onGigyaLogin(tag, response)
    }

    override fun onError(e: GigyaError?) {
        AppLog.appendLog("${SessionLoginCallback::class.java.simpleName} GIGYA ERROR RESPONSE $tag : $e")
        gigyaAuthManager.handleErrorCode(e, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

}
