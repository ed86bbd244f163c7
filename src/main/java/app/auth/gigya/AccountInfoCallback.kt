/*
 * Takes the Gigya account-info result and copies its loginProvider into both userSession and the
 * value held by sessionStore. It then passes a zero-errorCode account to onAccountFetched and any
 * other result to notifyError. An exception anywhere in that path is logged, reported through
 * reportError and leaves authState disconnected.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

/**
 * 계정 정보 콜백
 */
class AccountInfoCallback(private val label: String, private val mgr: GigyaAuthManager) : GigyaCallback<GigyaAccount>() {
    override fun onSuccess(value: GigyaAccount?) {
        try {
            AppLog.appendLog(AccountInfoCallback::class.java.simpleName + " GIGYA RESPONSE " + label + " : " + value)

            mgr.userSession.remoteCommandId = value?.loginProvider ?: DSADF.dsadg("", "")
            val sessionInfo = mgr.sessionStore.observeCurrentVehicle()
            val info = sessionInfo.value
            info!!.remoteCommandId = value?.loginProvider ?: DSADF.dsadg("", "")
            sessionInfo.postValue(info)

            if (value != null && value.errorCode == 0) {
                mgr.onAccountFetched(value, DSADF.dsadg("", ""))
            } else {
                val errorMsg = DSADF.dsadg("", "")
                mgr.notifyError(DSADF.dsadg("", ""), errorMsg)
            }
            // Runs after either branch, so authState is marked connected even when notifyError was
            // called; only the catch block and onError set it to false.
            mgr.authState?.setConnected(true)
        } catch (e: Exception) {
            AppLog.logException(e)
            mgr.reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            mgr.authState?.setConnected(false)
        }
    }

    /**
     * 에러 콜백
     */
    override fun onError(error: GigyaError?) {
        mgr.notifyError(DSADF.dsadg("", ""), error?.localizedMessage ?: DSADF.dsadg("", ""))
        mgr.authState?.setConnected(false)
    }
}
