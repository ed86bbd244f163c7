/*
 * Exposes Gigya SDK account operations as suspend functions for AccountService. Each suspending
 * method starts one SDK call inside suspendCancellableCoroutine and hands the continuation to a
 * callback adapter, so the coroutine waits until that adapter resumes it. isLoggedIn and
 * getSessionSecret read the current session directly and do not suspend.
 */
package app.data.repository

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object GigyaAccountRepository : AccountService {

    /**
     * Fetched once, typed to GigyaAccount, when the object first initialises; every method below
     * shares this instance.
     */
    private val gigya: Gigya<GigyaAccount> = Gigya.getInstance(GigyaAccount::class.java)

    /**
     * Plain callbacks serve the send, getAccount and setAccount calls; the login variant below
     * serves only register2.
     */
    private fun <T : Any> callbackFor(continuation: CancellableContinuation<T>): GigyaCallback<T> =
        ContinuationGigyaCallback(continuation)

    private fun <T : Any> loginCallbackFor(continuation: CancellableContinuation<T>): GigyaLoginCallback<T> =
        ContinuationGigyaLoginCallback(continuation)

    override suspend fun sendRequest(method: String, params: Map<String, Any?>): GigyaApiResponse =
        suspendCancellableCoroutine { continuation ->
            gigya.send(method, params, callbackFor(continuation))
        }

    /**
     * Like sendRequest, but also passes the HTTP method and asks the SDK to map the response to
     * clazz.
     */
    override suspend fun <T : Any> sendRequestAs(method: String, httpMethod: Int, clazz: Class<T>, params: Map<String, Any?>): T =
        suspendCancellableCoroutine { continuation ->
            gigya.send(method, params, httpMethod, clazz, callbackFor(continuation))
        }

    override suspend fun register2(email: String, password: String, params: Map<String, Any?>): GigyaAccount =
        suspendCancellableCoroutine { continuation ->
            gigya.register(email, password, params, loginCallbackFor(continuation))
        }

    override suspend fun getAccount2(): GigyaAccount =
        suspendCancellableCoroutine { continuation ->
            gigya.getAccount(true, mutableMapOf<String, Any?>().apply {
                put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            }, callbackFor(continuation))
        }

    override suspend fun setAccount2(account: GigyaAccount): GigyaAccount =
        suspendCancellableCoroutine { continuation ->
            gigya.setAccount(account, callbackFor(continuation))
        }

    override suspend fun setAccountData(params: Map<String, Any?>): GigyaAccount =
        suspendCancellableCoroutine { continuation ->
            gigya.setAccount(params, callbackFor(continuation))
        }

    /**
     * False both when there is no session and when the session is not valid.
     */
    override fun isLoggedIn(): Boolean =
        gigya.session?.isValid == true

    override fun getSessionSecret(): String? =
        gigya.session?.sessionSecret
}
