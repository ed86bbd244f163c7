/*
 * Wraps account calls made through an injected AccountService so each runs on a chosen coroutine
 * dispatcher, by default Dispatchers.IO. Most methods build a string-keyed parameter map, send it
 * to a named endpoint, read one field from the response and return it in an ApiResult. Only
 * ApiException2 is turned into ApiResult.Failure, so any other exception reaches the caller.
 * getProfile returns a bare Profile and throws instead, and verifyPhone reads the account before
 * writing it back, so those two calls run in that order.
 */
package app.data.repository

import app.util.AppLog
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.getGigyaRegSource
import com.zaldetra.global.myuconnect.model.enrollment.toGigyaParams
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.account.models.Phone
import com.gigya.android.sdk.account.models.Profile
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.adapter.RestAdapter
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of the [GigyaAccountService] service.
 * It holds an [api] service instance to perform requests from the Gigya SDK
 * on [dispatcher] and handle exceptions through an [ApiResult] wrapper class.
 */
class GigyaAccountRepository2(
    private val api: AccountService = GigyaAccountRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : GigyaAccountService {

    /**
     * Unlike the other lookups this is not wrapped in ApiResult, so both a missing profile and an
     * ApiException2 from getAccount2 reach the caller as a thrown ApiException2.
     */
    override suspend fun getProfile(): Profile {
        return withContext(dispatcher) {
            api.getAccount2().profile
                ?: throw ApiException2()
        }
    }

    override suspend fun getAccount(): ApiResult<GigyaAccount> {
        return withContext(dispatcher) {
            try {
                ApiResult.Success(api.getAccount2())
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun isEmailRegistered(email: String): ApiResult<Boolean> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            val paramMap: MutableMap<String, String> = mutableMapOf(
                DSADF.dsadg("", "") to email
            )
            try {
                // A response with no such field, or a null value, counts as not registered rather
                // than as a failure.
                val isRegistered = api.sendRequest(endpoint, paramMap)
                    .getField(DSADF.dsadg("", ""), Boolean::class.java)
                    ?: false
                ApiResult.Success(isRegistered)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun getProfileFor(uid: String): ApiResult<Profile> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            val paramMap: MutableMap<String, String> = mutableMapOf(
                DSADF.dsadg("", "") to uid,
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
            // Whatever getField returns for the profile field is passed on as Success, with no
            // null check here.
            try {
                val response = api.sendRequest(endpoint, paramMap)
                val profile = response.getField(DSADF.dsadg("", ""), Profile::class.java)
                ApiResult.Success(profile)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun verifyPhoneCode(
        uid: String,
        phoneNumber: String,
        verificationId: String,
        code: String
    ): ApiResult<Int> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            // The first key is chosen by uid: for example, a uid of "" or "  " is blank, so
            // phoneNumber is sent under the other key instead of uid.
            val paramMap: MutableMap<String, String> = mutableMapOf(
                if (uid.isNotBlank())
                    DSADF.dsadg("", "") to uid
                else
                    DSADF.dsadg("", "") to phoneNumber,
                DSADF.dsadg("", "") to verificationId,
                DSADF.dsadg("", "") to code
            )
            try {
                val response = api.sendRequest(endpoint, paramMap)
                val errorCode = response.getField(DSADF.dsadg("", ""), Int::class.java)
                // A missing field gives null, which is not 200, so it ends as Failure with no
                // exception, just like any non-200 code.
                if (errorCode == 200) {
                    ApiResult.Success(errorCode)
                } else {
                    ApiResult.Failure()
                }
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun registerAccount(
        uid: String?,
        params: RegisterParams,
        sessionToken: String?
    ): ApiResult<GigyaApiResponse> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            // This local map shadows the params argument, so later lines in this method only see
            // the converted Gigya map.
            val params: MutableMap<String, Any> = params.toGigyaParams().toMutableMap()
            // uid takes precedence: sessionToken is added only when uid is null, and if both are
            // null neither key is added.
            if (uid != null) {
                params[DSADF.dsadg("", "")] = uid
            } else if (sessionToken != null) {
                params[DSADF.dsadg("", "")] = sessionToken
            }
            try {
                // The whole map, including uid or sessionToken, goes to AppLog before the request
                // is sent.
                AppLog.appendLog("${this::class.java.simpleName} GIGYA REQUEST accounts.setAccountInfo: params:  $params")
                val response = api.sendRequest(endpoint, params)
                ApiResult.Success(response)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun updatePreferences(
        uid: String?,
        enabled: Boolean?
    ): ApiResult<GigyaApiResponse> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            // LinkedHashMap keeps keys in insertion order, and the Any? value type lets the map
            // hold both the String and the Boolean.
            val paramMap: MutableMap<String, Any?> = LinkedHashMap()
            paramMap[DSADF.dsadg("", "")] = uid ?: DSADF.dsadg("", "")
            // A null enabled is sent as false, so callers cannot leave this preference unset
            // through this method.
            paramMap[DSADF.dsadg("", "")] = enabled ?: false
            try {
                val response = api.sendRequest(endpoint, paramMap)
                ApiResult.Success(response)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun getAccountFor(uid: String): ApiResult<GigyaAccount> {
        return withContext(dispatcher) {
            val endpoint: String = DSADF.dsadg("", "")
            val paramMap: Map<String, String> = mapOf(
                DSADF.dsadg("", "") to uid
            )
            try {
                // Sends a POST and has the service parse the response straight into a
                // GigyaAccount, rather than reading one field out of a GigyaApiResponse.
                val response = api.sendRequestAs(
                    endpoint,
                    RestAdapter.HttpMethod.POST.intValue(),
                    GigyaAccount::class.java,
                    paramMap
                )
                ApiResult.Success(response)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun getAuthToken(uid: String, loginId: String): ApiResult<String> {
        return withContext(dispatcher) {
            val endpoint = DSADF.dsadg("", "")
            val paramMap: MutableMap<String, String> = mutableMapOf(
                if (uid.isNotBlank())
                    DSADF.dsadg("", "") to uid
                else
                    DSADF.dsadg("", "") to loginId
            )
            try {
                // The map holds exactly one entry, so this checks whether the chosen uid or
                // loginId equals a fixed value; if so, it returns Failure at once without any
                // request.
                if (paramMap.containsValue(DSADF.dsadg("", "")))
                    return@withContext ApiResult.Failure(
                        Exception(
                            DSADF.dsadg("", "")
                        )
                    )
                val response = api.sendRequest(endpoint, paramMap)
                // A missing token field falls back to a fixed string and still yields Success, so
                // callers cannot tell it apart from a real token by the result type alone.
                val authToken =
                    response.getField(DSADF.dsadg("", ""), String::class.java)
                        ?: DSADF.dsadg("", "")
                ApiResult.Success(authToken)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun createAccount(
        email: String,
        password: String,
        params: RegisterParams
    ): ApiResult<GigyaAccount> {
        return withContext(dispatcher) {
            // The true flag changes how RegisterParams is converted for registration; country and
            // locale fall back to empty strings when null before the reg source is derived.
            val paramMap = params.toGigyaParams(true).toMutableMap()
            paramMap[DSADF.dsadg("", "")] = getGigyaRegSource(params.country.orEmpty(), params.locale.orEmpty())
            paramMap[DSADF.dsadg("", "")] = true
            try {
                AppLog.appendLog("${this::class.java.simpleName} GIGYA REQUEST accounts.register gigyaFacade.register: paramsMap:  $paramMap")
                // The email and password go to register2 as separate arguments, so they are not
                // part of the logged paramMap.
                val response = api.register2(email, password, paramMap)
                ApiResult.Success(response)
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun getRefreshToken(uid: String, token: String): ApiResult<String> {
        return withContext(dispatcher) {
            val endpoint = DSADF.dsadg("", "")
            val paramMap: MutableMap<String, String?> = mutableMapOf(
                DSADF.dsadg("", "") to token,
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to uid
            )
            try {
                val response = api.sendRequest(endpoint, paramMap)
                val refreshTokenValue =
                    response.getField(DSADF.dsadg("", ""), String::class.java)
                // Unlike getAuthToken, a missing refresh token gives a Failure with no cause
                // instead of a default string.
                if (refreshTokenValue == null) {
                    ApiResult.Failure()
                } else {
                    ApiResult.Success(refreshTokenValue)
                }
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    override suspend fun verifyPhone(phone: Phone): ApiResult<GigyaAccount> {
        return withContext(dispatcher) {
            try {
                val currentAccount = api.getAccount2()
                // If the profile is null, apply is skipped and the account is written back
                // unchanged; otherwise every existing phone is replaced by a list holding only
                // this one.
                currentAccount.profile?.apply {
                    phones = listOf(phone)
                }
                // The account must be read by getAccount2 first so that setAccount2 receives every
                // other field untouched; the Success value is whatever setAccount2 returns.
                ApiResult.Success(api.setAccount2(currentAccount))
            } catch (e: ApiException2) {
                ApiResult.Failure(e)
            }
        }
    }

    /**
     * These two calls are not run on the dispatcher, so they run synchronously on the caller's
     * thread.
     */
    override fun isLoggedIn(): Boolean = api.isLoggedIn()
    override fun getUid(): String? = api.getSessionSecret()
}
