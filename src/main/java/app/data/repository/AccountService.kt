package app.data.repository

import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse

/**
 * The account calls of the sign-in SDK in suspending form, as [GigyaAccountRepository] makes them
 * and [GigyaAccountRepository2] uses them. A failed call throws [ApiException2].
 */
interface AccountService {

    suspend fun sendRequest(method: String, params: Map<String, Any?>): GigyaApiResponse

    suspend fun <T : Any> sendRequestAs(method: String, httpMethod: Int, clazz: Class<T>, params: Map<String, Any?>): T

    suspend fun register2(email: String, password: String, params: Map<String, Any?>): GigyaAccount

    suspend fun getAccount2(): GigyaAccount

    suspend fun setAccount2(account: GigyaAccount): GigyaAccount

    suspend fun setAccountData(params: Map<String, Any?>): GigyaAccount

    fun isLoggedIn(): Boolean

    fun getSessionSecret(): String?
}
