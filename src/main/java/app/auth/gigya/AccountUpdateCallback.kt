/*
 * Passes the account SDK's answer to one update call back to the manager. A success is logged with
 * [method], and an error goes to the manager's error handling.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError

/** Reports the account update of [method] to the manager's listeners. */
class AccountUpdateCallback(private val mgr: GigyaAuthManager, private val method: String) : GigyaCallback<GigyaAccount>() {
    override fun onSuccess(value: GigyaAccount?) {
        AppLog.appendLog("${AccountUpdateCallback::class.java.simpleName} GIGYA RESPONSE $method : $value")
        // If no success listener is set, the success is only logged.
        mgr.successListener?.onResponse(method)
    }

    override fun onError(error: GigyaError?) {
        mgr.handleGigyaError(method, error)
    }
}
