/*
 * Wraps the Gigya SDK for password reset, password, social and token logins, account registration,
 * device and session registration and account fetches, and turns each SDK reply into either a
 * successListener call or a VolleyError passed to errorListener. Each request method builds a
 * parameter map keyed by constant strings, logs it and sends it with a callback object; most of
 * those callbacks are given this manager. sendSdkResponse, handleGigyaError, handleApiError and
 * handleErrorCode route replies by the request name in args and by the SDK error code. The shared
 * mutable state is regToken and loginInProgress, so the order of login, registration and error
 * handling calls decides which token is sent and how code 200009 is treated.
 */
package app.auth.gigya

import android.content.Context
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import app.network.request.UserSession as AccountRepository
import app.data.repository.PimsSessionManager
import app.data.repository.VehicleRepository2
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.support.CognitoConfig
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.AppUtils
import app.util.NetworkHelper
import app.util2.DeviceAuthHelper
import app.util2.hasText
import app.util2.lookupString
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.model.LambdaAwsObject
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.enrollment.isSelfRegistrationVisible
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.network.adapter.RestAdapter
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency except the listeners and callback has a default taken from FcaApplication or
 * the Gigya singleton, so callers can pass substitutes. accountRepository and userSession have the
 * same type through the import alias and default to the same FcaApplication.userSession() call.
 * callback serves as the Toast context and as the target of logoutWithMessage.
 */
class GigyaAuthManager(
    val successListener: Response.Listener<String>?,
    val errorListener: Response.ErrorListener?,
    var callback: HomeActivity?,
    val preferencesDao: PreferencesDao? = null,
    val unitPreferencesDao: UnitPreferencesDao? = null,
    val context: Context = FcaApplication.appContext(),
    val gigya: Gigya<GigyaAccount> = Gigya.getInstance(GigyaAccount::class.java),
    val accountRepository: AccountRepository = FcaApplication.userSession(),
    val authState: PimsSessionManager? = FcaApplication.pimsSessionManager,
    val userSession: UserSession = FcaApplication.userSession(),
    val enrollmentRepository: ServiceSchedulerApi = FcaApplication.serviceSchedulerApi(),
    val sessionStore: VehicleRepository2 = FcaApplication.vehicleRepository(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Prefixed to the log lines written by this class.
     */
    private val TAG = GigyaAuthManager::class.java.simpleName

    val sourceTag: String = DSADF.dsadg("", "")

    /**
     * Token shared between requests: registerDevice and loginWithToken set it, and the error
     * handlers overwrite it from an error payload. sendRegToken and sendTokenRefresh send it, and
     * retryPendingRequests copies it into its error payload, using an empty string when it is
     * null.
     */
    var regToken: String? = null

    /**
     * loginWithPassword sets this to false and registerAccount sets it to true. It decides how
     * code 200009 is handled: true reports an error that carries language and country, false shows
     * a toast and retries the login.
     */
    var loginInProgress = false

    /**
     * The loginId goes into a single-entry map, and PasswordResetCallback receives the reply.
     */
    fun resetPassword(loginId: String) {
        val method = DSADF.dsadg("", "")
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = loginId
        AppLog.appendLog("$TAG$method $params")
        gigya.send(method, params, PasswordResetCallback(method, this))
    }

    /**
     * Verification is requested only while the Gigya session exists and is valid, and it uses the
     * stored user id. Otherwise an error is reported only when notifyOnInvalidSession is true;
     * with false the call does nothing.
     */
    fun verifyLogin(notifyOnInvalidSession: Boolean) {
        if (gigya.session != null && gigya.session?.isValid == true) {
            val method = DSADF.dsadg("", "")
            val params = mutableMapOf<String, Any?>()
            AppLog.appendLog("$TAG$method $params")
            gigya.verifyLogin(userSession.loadSeapUserId(), AccountInfoCallback(method, this))
            return
        }
        if (notifyOnInvalidSession) {
            notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    /**
     * The flag is cleared before logging in, so a 200009 reply to this login takes the
     * toast-and-retry path rather than the error path.
     */
    fun loginWithPassword(loginId: String, password: String, sessionExpiration: Int) {
        val method = DSADF.dsadg("", "")
        loginInProgress = false
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = loginId
        params[DSADF.dsadg("", "")] = password
        params[DSADF.dsadg("", "")] = sessionExpiration
        // Only the keys are logged so that credentials stay out of the log
        AppLog.appendLog("$TAG$method ${params.keys}")
        // The callback receives the loginId and password as well as the method name.
        gigya.login(params, CredentialsLoginCallback(this, method, loginId, password))
    }

    /**
     * Sent as a POST whose reply is parsed into GigyaAccount, and AccountUpdateCallback handles
     * it.
     */
    fun sendAccountUpdate(value: String) {
        val method = DSADF.dsadg("", "")
        val params = mapOf(DSADF.dsadg("", "") to value)
        gigya.send(
            method,
            params,
            RestAdapter.HttpMethod.POST.intValue(),
            GigyaAccount::class.java,
            AccountUpdateCallback(this, method)
        )
    }

    fun fetchAccount() {
        val method = DSADF.dsadg("", "")
        gigya.getAccount(GetAccountCallback(this, method))
    }

    /**
     * Marks the session as connected, stores the account uid in both the user session and the
     * current vehicle, and then sends registration with the session secret from the account's
     * session info. A null uid stores the fallback constant instead, and the wear sync is skipped.
     */
    fun onGigyaLogin(args: String, gigyaAccount: GigyaAccount?) {
        AppLog.appendLog("$TAG GIGYA RESPONSE $args : $gigyaAccount")
        authState?.setConnected(true)

        val uid = gigyaAccount?.uid
        userSession.seapUserId = uid ?: DSADF.dsadg("", "")
        // Requires a current vehicle value, because the !! throws NullPointerException when there
        // is none.
        sessionStore.observeCurrentVehicle().value!!.seapUserId = uid ?: DSADF.dsadg("", "")

        sendRegistration(uid, gigyaAccount?.sessionInfo?.sessionSecret)

        if (uid != null) {
            syncWithWear(uid)
        }
    }

    /**
     * The default map is created fresh on each call, but a map passed in by a caller such as
     * loginWithToken is changed in place when the provider entry is added.
     */
    fun sendLogin(provider: String, params: MutableMap<String, Any?> = mutableMapOf()) {
        val method = DSADF.dsadg("", "")
        params[DSADF.dsadg("", "")] = provider
        AppLog.appendLog("$TAG$method $params")
        gigya.login(provider, params, SocialLoginCallback(this, method, provider))
    }

    /**
     * regToken is set before anything is sent, because sendRegToken reads it. The two requests are
     * therefore fired back to back with the same token, and the second does not wait for the first
     * reply.
     */
    fun registerDevice(response: Map<String, Any>?, tokenAsID: String?) {
        regToken = tokenAsID
        val method = DSADF.dsadg("", "")
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = tokenAsID
        params[DSADF.dsadg("", "")] = response
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        AppLog.appendLog("$TAG$method $params")
        gigya.send(method, params, ForgotPasswordCallback(this, method))
        sendRegToken(DSADF.dsadg("", ""))
    }

    /**
     * Sends the registration request. The uid is used when it has text, otherwise the
     * registration token found in [response]; without such a token the session update follows.
     */
    fun sendRegistration(
        uid: String?,
        sessionSecret: String?,
        countryCode: String = DSADF.dsadg("", ""),
        languageCode: String = DSADF.dsadg("", ""),
        response: GigyaApiResponse? = null,
        sourceMethod: String? = null
    ) {
        val apiMethod = DSADF.dsadg("", "")
        AppLog.appendLog("$TAG$apiMethod")

        // The safe cast gives null when the response is absent, lacks the entry or holds a
        // non-string value.
        val responseRegToken = response?.asMap()?.get(DSADF.dsadg("", "")) as? String

        val params = mutableMapOf<String, Any?>()
        // When uid fails hasText, for example when handleApiError passes null, the token from the
        // response goes into the params. That token can itself be null.
        if (uid.hasText()) {
            params[DSADF.dsadg("", "")] = uid
        } else {
            params[DSADF.dsadg("", "")] = responseRegToken
        }
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")

        gigya.send(
            apiMethod,
            params,
            ResponseParseCallback(sourceMethod, response, this, responseRegToken, countryCode, languageCode, apiMethod)
        )

        // A call without a response, such as the ones from onGigyaLogin, onAccountFetched and
        // refreshSessionAndNotify, always has a null token. Such a call therefore sends both the
        // registration and the session update.
        if (responseRegToken == null) {
            sendSessionUpdate(sessionSecret, uid)
        }
    }

    /**
     * action is not sent; it is only handed to ProfileUpdateCallback along with the method name.
     */
    fun sendRegToken(action: String) {
        val method = DSADF.dsadg("", "")
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = regToken
        AppLog.appendLog("regToken $regToken")
        AppLog.appendLog("$TAG$method $params")
        gigya.send(method, params, ProfileUpdateCallback(this, method, action))
    }

    /**
     * The default uid is read from userSession at call time. Only the keys are logged, so the
     * session secret stays out of the log.
     */
    fun sendSessionUpdate(sessionSecret: String?, uid: String? = userSession.loadSeapUserId()) {
        val method = DSADF.dsadg("", "")
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = sessionSecret
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        params[DSADF.dsadg("", "")] = uid
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        AppLog.appendLog("$TAG$method ${params.keys}")
        gigya.send(method, params, ApiResponseCallback(this, method))
    }

    /**
     * Sets loginInProgress before the login, so a 200009 reply is reported as an error that
     * carries the language and country rather than being retried. LoginCallback receives the
     * email, password and registrationContext.
     */
    fun registerAccount(
        email: String,
        password: String,
        registrationContext: String,
        profileResponse: String,
        country: String,
        login: Boolean
    ) {
        val method = DSADF.dsadg("", "")
        loginInProgress = true

        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = email
        params[DSADF.dsadg("", "")] = password
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        params[DSADF.dsadg("", "")] = country
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        // Only the keys are logged so that credentials stay out of the log
        AppLog.appendLog("$TAG$method ${params.keys}")
        gigya.login(params, LoginCallback(method, this, email, password, registrationContext))
    }

    /**
     * The token is stored in regToken and also put into the params, and sendLogin then adds the
     * provider entry to the same map.
     */
    fun loginWithToken(regToken: String, provider: String) {
        this.regToken = regToken
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        params[DSADF.dsadg("", "")] = this.regToken
        sendLogin(provider, params)
    }

    /**
     * Central handler for SDK replies. When both codes are non-blank, it first updates the
     * session's country and language. A null response or map is reported unless args is one
     * particular request name. Error code 0 is routed by args and then returns. A non-zero code
     * goes to handleApiError for selected request names and for the enrollment case; otherwise it
     * is reported either with the response's error details or as a generic error. Exceptions from
     * any branch are logged and reported.
     */
    fun sendSdkResponse(
        args: String,
        gigyaApiResponse: GigyaApiResponse?,
        token: String = DSADF.dsadg("", ""),
        countryCode: String = DSADF.dsadg("", ""),
        languageCode: String = DSADF.dsadg("", ""),
        isCalledAfterScheEmailVisit: Boolean? = null,
        shouldHandle206001: Boolean = true
    ) {
        AppLog.appendLog("$TAG GIGYA RESPONSE $args : $gigyaApiResponse")
        if (countryCode.isNotBlank() && languageCode.isNotBlank()) {
            updateUserIdentity(countryCode, languageCode)
        }

        if (gigyaApiResponse != null && gigyaApiResponse.asMap() != null) {
            try {
                if (gigyaApiResponse.errorCode == 0) {
                    val responseMap = gigyaApiResponse.asMap()
                    // This when has no else, so a successful reply for any other request name is
                    // ignored.
                    when (args) {
                        DSADF.dsadg("", "") -> retryPendingRequests(gigyaApiResponse, token)

                        DSADF.dsadg("", ""),
                        DSADF.dsadg("", "") -> refreshSessionAndNotify(gigyaApiResponse, DSADF.dsadg("", ""))

                        DSADF.dsadg("", ""),
                        DSADF.dsadg("", "") -> handleApiError(args, gigyaApiResponse, token)

                        // asMap() is read again here; the earlier null check is what backs the !!.
                        DSADF.dsadg("", "") -> handleSessionRefresh(responseMap!!)

                        DSADF.dsadg("", "") -> {
                            // This throws if the entry is missing or not a String, and the catch
                            // below turns that into a reported error.
                            val lambdaFunction = responseMap[DSADF.dsadg("", "")] as String
                            // The lambda name is stored through the activity before the fetch, and
                            // only when callback is non-null.
                            callback?.let { AppUtils.storeSingleValue(it, lambdaFunction) }
                            fetchLambdaData(lambdaFunction)
                        }
                    }
                    return
                }
                // Errors for this one request name are silently dropped.
                if (args != DSADF.dsadg("", "")) {
                    if (args == DSADF.dsadg("", "") ||
                        args == DSADF.dsadg("", "") ||
                        args == DSADF.dsadg("", "") ||
                        (args == DSADF.dsadg("", "") && loginInProgress && gigyaApiResponse.errorCode == 200009) ||
                        shouldShowEnrollment(args, gigyaApiResponse.errorCode)
                    ) {
                        handleApiError(
                            args,
                            gigyaApiResponse,
                            token,
                            countryCode,
                            languageCode,
                            isCalledAfterScheEmailVisit,
                            shouldHandle206001
                        )
                    } else if (gigyaApiResponse.asMap().containsKey(DSADF.dsadg("", "")) &&
                        gigyaApiResponse.asMap()[DSADF.dsadg("", "")] == DSADF.dsadg("", "")
                    ) {
                        notifyError(
                            gigyaApiResponse.errorCode.toString(),
                            gigyaApiResponse.errorDetails ?: DSADF.dsadg("", "")
                        )
                    } else {
                        reportError(gigyaApiResponse.errorCode.toString(), DSADF.dsadg("", ""))
                    }
                }
            } catch (ex: Exception) {
                AppLog.appendLog("$TAG GIGYA RESPONSE EXCEPTION $args : $ex")
                AppLog.logException(ex)
                reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            }
        } else if (args != DSADF.dsadg("", "")) {
            reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    /**
     * Error-path counterpart of sendSdkResponse for a GigyaError. It parses the error's JSON data
     * into a map and routes by the same request names and codes, but it sends matching cases to
     * handleErrorCode. isCalledAfterScheEmailVisit is not forwarded there, so that flag keeps its
     * default of false.
     */
    fun handleGigyaError(
        args: String,
        gigyaError: GigyaError?,
        token: String = DSADF.dsadg("", ""),
        countryCode: String = DSADF.dsadg("", ""),
        languageCode: String = DSADF.dsadg("", "")
    ) {
        AppLog.appendLog("$TAG GIGYA ERROR RESPONSE $args : $gigyaError")
        if (countryCode.isNotBlank() && languageCode.isNotBlank()) {
            updateUserIdentity(countryCode, languageCode)
        }
        if (gigyaError != null && gigyaError.data != null) {
            val responseMap = NetworkHelper.parseJsonToMap(gigyaError.data)
            if (args != DSADF.dsadg("", "")) {
                if (args == DSADF.dsadg("", "") ||
                    args == DSADF.dsadg("", "") ||
                    args == DSADF.dsadg("", "") ||
                    (args == DSADF.dsadg("", "") && loginInProgress && gigyaError.errorCode == 200009) ||
                    shouldShowEnrollment(args, gigyaError.errorCode)
                ) {
                    handleErrorCode(gigyaError, token, countryCode, languageCode)
                } else if (responseMap.containsKey(DSADF.dsadg("", "")) &&
                    responseMap[DSADF.dsadg("", "")] == DSADF.dsadg("", "")
                ) {
                    notifyError(gigyaError.errorCode.toString(), gigyaError.data)
                } else {
                    reportError(gigyaError.errorCode.toString(), DSADF.dsadg("", ""))
                }
            }
        } else if (args != DSADF.dsadg("", "")) {
            reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    /**
     * True only for one request name, code 206001 or 206002, and enrollment visibility. For
     * example, errorCode 206003 or a null code gives false.
     */
    fun shouldShowEnrollment(args: String, errorCode: Int?): Boolean {
        return args == DSADF.dsadg("", "") && (errorCode == 206002 || errorCode == 206001) && checkEnrollmentVisibility()
    }

    /**
     * Maps the error value, and for one error value also the error code, to an error name and then
     * reports it with a fixed body. The four codes with their own branches report directly and
     * return. An error value that matches no branch keeps the initial apiError.
     */
    fun reportError(errorCode: String, error: String) {
        var apiError = DSADF.dsadg("", "")
        when (error) {
            DSADF.dsadg("", "") -> apiError = DSADF.dsadg("", "")

            DSADF.dsadg("", "") -> apiError = DSADF.dsadg("", "")

            DSADF.dsadg("", "") -> {
                when (errorCode) {
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "") -> apiError = DSADF.dsadg("", "")

                    DSADF.dsadg("", "") -> {
                        notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        return
                    }

                    DSADF.dsadg("", "") -> {
                        notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        return
                    }

                    DSADF.dsadg("", "") -> {
                        notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        return
                    }

                    DSADF.dsadg("", "") -> {
                        notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        return
                    }

                    else -> apiError = DSADF.dsadg("", "")
                }
            }

            DSADF.dsadg("", "") -> apiError = DSADF.dsadg("", "")
        }
        notifyError(apiError, DSADF.dsadg("", ""))
    }

    /**
     * Does nothing when errorListener is null.
     */
    fun notifyError(errorCode: String, error: String) {
        errorListener?.onErrorResponse(getVolleyError(errorCode, error))
    }

    /**
     * The body becomes both the VolleyError message and the ApiException body. Every call in this
     * class relies on the default errorCode of 0.
     */
    fun getVolleyError(errorName: String, body: String, errorCode: Int = 0): VolleyError {
        return VolleyError(
            body,
            ApiException(errorName, errorCode, body)
        )
    }

    /**
     * Handles codes as follows: 200010 and 403043 take regToken from the data and refresh the
     * token; 206001 and 206002 report the raw data; 200009 depends on loginInProgress; 200001
     * reports the code itself. Any other code, including the null code of a null error, reports a
     * looked-up generic message.
     */
    fun handleErrorCode(
        gigyaError: GigyaError?,
        token: String,
        countryCode: String = DSADF.dsadg("", ""),
        languageCode: String = DSADF.dsadg("", ""),
        isCalledAfterScheEmailVisit: Boolean = false
    ) {
        when (gigyaError?.errorCode) {
            200010, 403043 -> {
                // gigyaError cannot be null here, because a null error has a null code and falls
                // to else.
                val responseMap = NetworkHelper.parseJsonToMap(gigyaError!!.data)
                if (responseMap.containsKey(DSADF.dsadg("", ""))) {
                    // This only runs when the entry exists, and a non-string value overwrites any
                    // previous regToken with null.
                    regToken = responseMap[DSADF.dsadg("", "")] as? String
                }
                sendTokenRefresh(token)
            }

            206001 -> {
                // After that visit, the data is reported without regToken being touched; otherwise
                // the token is captured first.
                if (isCalledAfterScheEmailVisit) {
                    notifyError(DSADF.dsadg("", ""), gigyaError!!.data)
                } else {
                    val responseMap = NetworkHelper.parseJsonToMap(gigyaError!!.data)
                    if (responseMap.containsKey(DSADF.dsadg("", ""))) {
                        regToken = responseMap[DSADF.dsadg("", "")] as? String
                    }
                    notifyError(DSADF.dsadg("", ""), gigyaError.data)
                }
            }

            206002 -> {
                notifyError(DSADF.dsadg("", ""), gigyaError!!.data)
            }

            200009 -> {
                if (!loginInProgress) {
                    // The Toast uses the callback activity as its context, and the login is then
                    // retried with remoteCommandId as the provider.
                    Toast.makeText(
                        callback,
                        DSADF.dsadg("", ""),
                        Toast.LENGTH_LONG
                    ).show()
                    sendLogin(userSession.remoteCommandId)
                } else {
                    // Language and country are added to the parsed error data before it is
                    // serialized as the error body.
                    val responseMap = NetworkHelper.parseJsonToMap(gigyaError!!.data).apply {
                        put(DSADF.dsadg("", ""), languageCode)
                        put(DSADF.dsadg("", ""), countryCode)
                    }
                    notifyError(DSADF.dsadg("", ""), Gson().toJson(responseMap))
                }
            }

            200001 -> {
                notifyError(gigyaError!!.errorCode.toString(), DSADF.dsadg("", ""))
            }

            else -> {
                notifyError(DSADF.dsadg("", ""), lookupString(DSADF.dsadg("", "")))
            }
        }
    }

    /**
     * Same code table as handleErrorCode, but for a GigyaApiResponse, and it reads tokens through
     * asMap(). Code 206001 may restart registration instead of reporting an error. Code 0
     * re-registers the session unless args is one particular request name, in which case an error
     * is reported.
     */
    fun handleApiError(
        args: String,
        response: GigyaApiResponse,
        token: String,
        countryCode: String = DSADF.dsadg("", ""),
        languageCode: String = DSADF.dsadg("", ""),
        isCalledAfterScheEmailVisit: Boolean? = null,
        shouldHandle206001: Boolean = true
    ) {
        if (response.errorCode != 0) {
            when (response.errorCode) {
                200001 -> {
                    notifyError(response.errorCode.toString(), DSADF.dsadg("", ""))
                }

                200009 -> {
                    if (loginInProgress) {
                        val responseMap = NetworkHelper.parseJsonToMap(response.asJson())
                        responseMap[DSADF.dsadg("", "")] = languageCode
                        responseMap[DSADF.dsadg("", "")] = countryCode
                        Gson().toJson(responseMap)
                        notifyError(DSADF.dsadg("", ""), Gson().toJson(responseMap))
                    } else {
                        Toast.makeText(
                            callback,
                            DSADF.dsadg("", ""),
                            Toast.LENGTH_LONG
                        ).show()
                        sendLogin(userSession.remoteCommandId)
                    }
                }

                200010, 403043 -> {
                    if (response.asMap().containsKey(DSADF.dsadg("", ""))) {
                        regToken = response.asMap()[DSADF.dsadg("", "")] as? String
                    }
                    sendTokenRefresh(token)
                }

                206001 -> {
                    // && binds tighter than ||, so this reads (flag not true &&
                    // shouldHandle206001) || self-registration visible. For example, flag true,
                    // shouldHandle206001 true and self-registration hidden give false, and the
                    // else branch reports the JSON.
                    if (isCalledAfterScheEmailVisit != true && shouldHandle206001 || isSelfRegistrationVisible()) {
                        // Only an explicit false re-registers, not null. The null uid makes
                        // sendRegistration use the token from this response, and args is passed
                        // along as the source method.
                        if (isCalledAfterScheEmailVisit == false) {
                            sendRegistration(null, null, response = response, sourceMethod = args)
                            return
                        }
                        if (!isSelfRegistrationVisible()) {
                            notifyError(DSADF.dsadg("", ""), response.asJson())
                        } else {
                            if (response.asMap().containsKey(DSADF.dsadg("", ""))) {
                                regToken = response.asMap()[DSADF.dsadg("", "")] as? String
                            }
                            notifyError(DSADF.dsadg("", ""), response.asJson())
                        }
                    } else {
                        notifyError(DSADF.dsadg("", ""), response.asJson())
                    }
                }

                206002 -> {
                    notifyError(DSADF.dsadg("", ""), response.asJson())
                }

                else -> {
                    notifyError(DSADF.dsadg("", ""), lookupString(DSADF.dsadg("", "")))
                }
            }
        } else {
            if (args != DSADF.dsadg("", "")) {
                refreshSessionAndNotify(response, DSADF.dsadg("", ""))
                return
            }
            notifyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    /**
     * On code 0 it parses the JSON, reads a nested map and list, and adds three entries: a
     * constant, regToken or an empty string, and token. It then reports the whole map as the error
     * body, with an error name that depends on whether the list holds one particular entry.
     * Parsing or cast failures are only logged, so the listener hears nothing. Code 403007 reports
     * the details, and other codes do nothing.
     */
    fun retryPendingRequests(gigyaApiResponse: GigyaApiResponse, token: String) {
        if (gigyaApiResponse.errorCode == 0) {
            try {
                val responseJson = gigyaApiResponse.asJson()
                val responseMap = NetworkHelper.parseJsonToMap(responseJson!!)
                val authMap = responseMap[DSADF.dsadg("", "")] as Map<*, *>
                val clickList = authMap[DSADF.dsadg("", "")] as ArrayList<*>
                responseMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                responseMap[DSADF.dsadg("", "")] = regToken.orEmpty()
                responseMap[DSADF.dsadg("", "")] = token
                // A matching entry is reported with its own error name, any other case with the fallback one
                clickList.firstOrNull { it == DSADF.dsadg("", "") }?.let {
                    errorListener?.onErrorResponse(getVolleyError(DSADF.dsadg("", ""), Gson().toJson(responseMap)))
                } ?: errorListener?.onErrorResponse(getVolleyError(DSADF.dsadg("", ""), Gson().toJson(responseMap)))
            } catch (ex: Exception) {
                AppLog.logException(ex)
            }
        } else if (gigyaApiResponse.errorCode == 403007) {
            notifyError(
                gigyaApiResponse.errorCode.toString(),
                gigyaApiResponse.errorDetails ?: DSADF.dsadg("", "")
            )
        }
    }

    /**
     * Sends the current regToken; token is given to ApiRequestCallback and is not part of the
     * params.
     */
    fun sendTokenRefresh(token: String) {
        val method = DSADF.dsadg("", "")
        val params = mutableMapOf<String, Any?>()
        params[DSADF.dsadg("", "")] = regToken
        gigya.send(method, params, ApiRequestCallback(this, method, token))
    }

    @VisibleForTesting
    fun updateUserIdentity(countryCode: String, languageCode: String) {
        if (DeviceAuthHelper.isFingerprintAvailable(context) && countryCode.isNotBlank() && languageCode.isNotBlank()) {
            val sessionData = sessionStore.observeCurrentVehicle()
            val currentSession = sessionData.value
            // The session object is changed in place and then assigned back, so the holder is set
            // again even though the object is the same. A null value is written back as null.
            currentSession?.let {
                it.countryCode = countryCode
                it.languageCode = languageCode
            }
            sessionData.value = currentSession
        }
    }

    /**
     * Chooses the session secret by args. One name reads it from a nested map in the response,
     * which throws if that value is not a String. Two other names take it from the current Gigya
     * session. Any other name keeps the default. It then registers and syncs the stored user id.
     */
    fun refreshSessionAndNotify(gigyaApiResponse: GigyaApiResponse?, args: String) {
        var sessionSecret = DSADF.dsadg("", "")
        when (args) {
            DSADF.dsadg("", "") -> {
                if (gigyaApiResponse != null) {
                    val responseMap = gigyaApiResponse.asMap()
                    if (responseMap != null && responseMap.containsKey(DSADF.dsadg("", ""))) {
                        val authMap = gigyaApiResponse.asMap()[DSADF.dsadg("", "")] as MutableMap<*, *>
                        sessionSecret = authMap[DSADF.dsadg("", "")] as String
                    }
                }
            }

            DSADF.dsadg("", ""),
            DSADF.dsadg("", "") -> {
                sessionSecret = gigya.session?.sessionSecret ?: DSADF.dsadg("", "")
            }
        }
        val uid = userSession.loadSeapUserId()
        sendRegistration(uid, sessionSecret)
        syncWithWear(uid)
    }

    fun syncWithWear(uid: String) {
        // Writes the uid as UTF-8 bytes into an urgent data item at a fixed path. Only success has
        // a listener, and it just logs the item URI.
        PutDataRequest.create(DSADF.dsadg("", "")).apply {
            data = uid.toByteArray(Charsets.UTF_8)
            setUrgent()
        }.run {
            Wearable.getDataClient(context).putDataItem(this).addOnSuccessListener { AppLog.appendLog("WEAR: ${it.uri}") }
        }
    }

    /**
     * Differs from onGigyaLogin in two ways: it takes the session secret from the live Gigya
     * session rather than from the account, and it does not mark the session as connected. The
     * method argument is not used.
     */
    fun onAccountFetched(gigyaAccount: GigyaAccount?, method: String) {
        val uid = gigyaAccount?.uid
        userSession.seapUserId = uid ?: DSADF.dsadg("", "")
        sessionStore.observeCurrentVehicle().value!!.seapUserId = uid ?: DSADF.dsadg("", "")
        val sessionSecret = gigya.session?.sessionSecret ?: DSADF.dsadg("", "")
        sendRegistration(uid, sessionSecret)
        if (uid != null) {
            syncWithWear(uid)
        }
    }

    fun handleSessionRefresh(responseMap: Map<String, Any>) {
        // Returns immediately. The parsing runs on GlobalScope's default dispatcher, and only the
        // save switches to dispatcher.
        GlobalScope.launch {
            parseUserProfile(responseMap)
        }
    }

    /** [parseUserProfile] for an account map that may hold null values: a null value counts as absent. */
    @JvmName("parseUserProfileOfNullable")
    suspend fun parseUserProfile(responseMap: Map<String, Any?>) {
        // The filter removes every null value, so the cast to a non-null value type holds for the
        // overload below.
        @Suppress("UNCHECKED_CAST")
        parseUserProfile(responseMap.filterValues { it != null } as Map<String, Any>)
    }

    /**
     * Each field starts at a default constant and is replaced only when its key is present.
     * Present values are cast to String, and the cast throws for any other type. The address entry
     * can be a list, in which case the last matching entry wins, or a single map. The results are
     * then saved on dispatcher.
     */
    suspend fun parseUserProfile(responseMap: Map<String, Any>) {
        var uid = DSADF.dsadg("", "")
        var phone = DSADF.dsadg("", "")
        var lname = DSADF.dsadg("", "")
        var email = DSADF.dsadg("", "")
        var country = DSADF.dsadg("", "")
        var fname = DSADF.dsadg("", "")
        var title = DSADF.dsadg("", "")

        if (responseMap.containsKey(DSADF.dsadg("", ""))) {
            uid = responseMap[DSADF.dsadg("", "")] as String
        }

        if (responseMap.containsKey(DSADF.dsadg("", ""))) {
            val profileMap = responseMap[DSADF.dsadg("", "")] as MutableMap<*, *>
            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                fname = profileMap[DSADF.dsadg("", "")] as String
            }
            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                lname = profileMap[DSADF.dsadg("", "")] as String
            }
            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                email = profileMap[DSADF.dsadg("", "")] as String
            }
            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                phone = profileMap[DSADF.dsadg("", "")] as String
            }
            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                title = profileMap[DSADF.dsadg("", "")] as String
            }

            if (profileMap.containsKey(DSADF.dsadg("", ""))) {
                if (profileMap[DSADF.dsadg("", "")] is ArrayList<*>) {
                    val addressList = profileMap[DSADF.dsadg("", "")] as ArrayList<*>
                    for (address in addressList) {
                        val addressMap = address as MutableMap<*, *>
                        if (addressMap.containsKey(DSADF.dsadg("", ""))) {
                            // Locale.ROOT makes the upper-casing independent of the device locale,
                            // so a Turkish locale cannot turn "i" into a dotted capital. A
                            // matching entry is used only if the value stored into country is a
                            // String.
                            if ((addressMap[DSADF.dsadg("", "")] as String).uppercase(Locale.ROOT) == DSADF.dsadg("", "") &&
                                addressMap[DSADF.dsadg("", "")] is String
                            ) {
                                country = addressMap[DSADF.dsadg("", "")] as String
                            }
                        }
                    }
                } else if (profileMap[DSADF.dsadg("", "")] is MutableMap<*, *>) {
                    if ((profileMap[DSADF.dsadg("", "")] as MutableMap<*, *>)[DSADF.dsadg("", "")] is String) {
                        val addressMap = profileMap[DSADF.dsadg("", "")] as MutableMap<*, *>
                        country = addressMap[DSADF.dsadg("", "")] as String
                    }
                }
            }
        }

        withContext(dispatcher) {
            // The values are passed under these parameter names: email as dealerCode, fname as
            // brandCode, lname as vehicleCode, phone as modelCode, title as languageCode and uid
            // as userId.
            app.auth.gigya.SavePreferencesCoroutine(
                gigyaAuthManager = this@GigyaAuthManager,
                dealerCode = email,
                brandCode = fname,
                vehicleCode = lname,
                country = country,
                modelCode = phone,
                languageCode = title,
                userId = uid
            ).save()
        }
    }

    /**
     * On success the returned object must be non-null for the Cognito setup, because of the !!.
     * Failures are checked in this order: a 403 with one error name or response value; a 403 with
     * another name, which first notifies the scheduler session; then any other error, which is
     * reported while the Gigya session is valid and otherwise ends in a logout with the message.
     */
    fun fetchLambdaData(lambdaFunction: String) {
        enrollmentRepository.fetchLambdaFunction(
            lambdaFunction,
            { lambdaAwsObject ->
                // Initializing the Cognito credentials session
                initCognitoCredentials(lambdaAwsObject!!)
            },
            { error ->
                val apiException = error.cause as? ApiException
                // The first 403 case needs a non-null ApiException and matches on either its error
                // name or the right side of its volley error response.
                if (apiException != null && apiException.errorCode == 403 &&
                    ((error.cause as? ApiException)?.errorName == DSADF.dsadg("", "") ||
                            (error.cause as? ApiException)?.volleyErrorResponse?.right == DSADF.dsadg("", ""))
                ) {
                    errorListener?.onErrorResponse(getVolleyError(DSADF.dsadg("", ""), error.message!!))
                    return@fetchLambdaFunction
                }
                if ((error.cause as? ApiException)?.errorCode == 403 &&
                    (error.cause as? ApiException)?.errorName == DSADF.dsadg("", "")
                ) {
                    enrollmentRepository.session()?.handleItem(403, DSADF.dsadg("", ""))
                    errorListener?.onErrorResponse(getVolleyError(DSADF.dsadg("", ""), error.message!!))
                    return@fetchLambdaFunction
                }
                if (gigya.session?.isValid == true) {
                    errorListener?.onErrorResponse(getVolleyError(DSADF.dsadg("", ""), error.message!!))
                } else {
                    callback?.logoutWithMessage(error.message ?: DSADF.dsadg("", ""))
                }
            }
        )
    }

    fun initCognitoCredentials(lambdaAwsObject: LambdaAwsObject) {

        // Settings are restored from the token before the provider is built.
        AppUtils.restoreSettingsFromBase64(lambdaAwsObject.token)

        val dealerCode = userSession.dealerCode
        // The region is the first segment of identityId split on a constant. Regions.fromName
        // throws IllegalArgumentException for an unknown name, and that happens outside the
        // thread's try.
        val region = lambdaAwsObject.identityId.split(DSADF.dsadg("", ""))[0]
        val cognitoConfig = CognitoConfig(null, dealerCode, Regions.fromName(region), lambdaAwsObject)

        // Creating the CognitoCachingCredentialsProvider object with config and AWS Region of where
        // the Cognito Pool was created
        val credentialsProvider = CognitoCachingCredentialsProvider(
            context, cognitoConfig, Regions.fromName(region)
        )

        // getCredentials can call the network, so it runs on a plain background thread. The
        // success and error listeners are then invoked on that thread, not the main thread.
        Thread {
            try {
                // Credentials object created with the given data is going to be saved to share it across
                // contents
                userSession.credentialsProvider = credentialsProvider
                val credentials = credentialsProvider.credentials
                AppLog.appendLog("$TAG COGNITO CREDENTIALS OBTAINED : ${credentials != null}")

                successListener?.onResponse(DSADF.dsadg("", ""))
            } catch (ex: Exception) {
                notifyError(DSADF.dsadg("", ""), ex.toString())
                AppLog.logException(ex)
            }
        }.start()
    }

    fun checkDeviceVerification(gigyaApiResponse: GigyaApiResponse) {
        // A missing field, a non-object value or a read failure all leave rbaSettings null.
        val field = gigyaApiResponse.getField(DSADF.dsadg("", ""), JsonObject::class.java)
        var rbaSettings: JsonObject? = null
        if (field != null) {
            try {
                rbaSettings = field.getAsJsonObject(DSADF.dsadg("", ""))
            } catch (ex: Exception) {
            }
        }

        // Telemetry is skipped only when the flag is present and true; absent or false values send
        // it.
        if (rbaSettings?.get(DSADF.dsadg("", ""))?.asBoolean == true) {
            return
        }
        sendTelemetry()
    }

    fun sendTelemetry() {
        // Builds a nested JSON object with one true flag, wraps it as the single parameter, and
        // sends it with a LoggingCallback.
        val report = JsonObject()
        report.addProperty(DSADF.dsadg("", ""), true)
        val data = JsonObject()
        data.add(DSADF.dsadg("", ""), report)

        val params = mutableMapOf<String, Any>(
            DSADF.dsadg("", "") to data
        )
        gigya.send(
            DSADF.dsadg("", ""),
            params,
            LoggingCallback()
        )
    }
}
