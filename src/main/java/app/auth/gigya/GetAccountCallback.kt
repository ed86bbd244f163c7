package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError

/** Hands the fetched account of [method] to the manager, or its error. */
class GetAccountCallback(private val mgr: GigyaAuthManager, private val method: String) : GigyaCallback<GigyaAccount>() {
    override fun onSuccess(value: GigyaAccount?) {
        mgr.onAccountFetched(value, method)
    }

    override fun onError(error: GigyaError?) {
        mgr.handleGigyaError(method, error)
    }
}
