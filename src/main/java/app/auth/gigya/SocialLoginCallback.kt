package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

class SocialLoginCallback(
    private val mgr: GigyaAuthManager,
    private val method: String
) : GigyaLoginCallback<GigyaAccount>() {
    override fun onSuccess(value: GigyaAccount?) {
        mgr.onGigyaLogin(method, value)
    }

    override fun onError(e: GigyaError?) {
        AppLog.appendLog(SocialLoginCallback::class.java.simpleName + " GIGYA ERROR RESPONSE " + method + " : " + e)
        mgr.handleErrorCode(e, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
