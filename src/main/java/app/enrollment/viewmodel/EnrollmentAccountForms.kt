package app.enrollment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.ApiException2
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.data.repository.awaitGigyaFlow
import app.network.request.UserSession
import app.ui.base2.HomeActivity
import app.util.loadLegalTerms
import com.android.volley.VolleyError
import com.xtn.seapsdk.DSADF
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.CreditCardEnrollOtpRequest
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.PrivacyPolicy
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions
import com.zaldetra.global.myuconnect.model.enrollment.UserRole
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.enrollment.toGigyaParams
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

// The account calls of the enrollment screens in the forms they make them, beside the repository's and the account
// service's own: each hands on to the account (Gigya), to its sign-in flows (GigyaAuthManager) or to the backend.

/** Registers the account [email] / [password] with the user's name, country and language; the new account's id. */
suspend fun VehicleRepository2.registerAccount(
    locale: String, country: String, firstName: String, lastName: String, email: String, password: String
): ApiResult<String> = withContext(dispatcher) {
    val params = RegisterParams(firstName = firstName, lastName = lastName, email = email, country = country, language = locale)
    try {
        ApiResult.Success(GigyaAccountRepository.register2(email, password, params.toGigyaParams()).uid)
    } catch (e: ApiException2) {
        ApiResult.Failure(e)
    }
}

/** The session's user is now the account [uid], which was just registered. */
fun VehicleRepository2.registerAuth(uid: String) {
    getCurrentState().seapUserId = uid
}

/** Asks the backend to send the signed-in user the e-mail with the verification code. */
private suspend fun VehicleRepository2.requestVerificationEmail(): ApiResult<VerifyEmailResponse> =
    verifyEmail(getCurrentState().loadSeapUserId())

/**
 * Completes the profile of the account that [accessToken] signed in with: the name, e-mail, country and language;
 * when [emailFallbackRequested], the verification code is then sent by e-mail as well.
 */
suspend fun VehicleRepository2.onboardingProfile(
    email: String, accessToken: String, first: String?, last: String?, localeCode: String, countryCode: String,
    emailFallbackRequested: Boolean
): ApiResult<*> {
    val params = RegisterParams(firstName = first, lastName = last, email = email, country = countryCode, language = localeCode)
    val result = GigyaAccountRepository2().registerAccount(null, params, accessToken)
    return if (result is ApiResult.Success && emailFallbackRequested) requestVerificationEmail() else result
}

/** Stores the signed-in account's name, e-mail, country and language. */
suspend fun VehicleRepository2.updateProfile(
    first: String?, last: String?, email: String, country: String, locale: String
): ApiResult<GigyaAccount> = withContext(dispatcher) {
    val params = RegisterParams(firstName = first, lastName = last, email = email, country = country, language = locale)
    try {
        ApiResult.Success(GigyaAccountRepository.setAccountData(params.toGigyaParams()))
    } catch (e: ApiException2) {
        ApiResult.Failure(e)
    }
}

/**
 * Loads the vehicles of the account [userId] (its discovery): success once they are known, which the enrollment takes
 * as the account being verified. The discovery reports to no screen, so [activity] is not needed.
 */
@Suppress("UNUSED_PARAMETER")
fun VehicleRepository2.loadVehicleKeys(userId: String, activity: HomeActivity?): LiveData<Resource<Boolean?>> {
    val result = MutableLiveData<Resource<Boolean?>>(Resource.loading(null))
    fetchDiscoveryVehicles(userId = userId, callback = { discovery ->
        when (discovery.status) {
            Resource.Status.SUCCESS -> result.postValue(Resource.success(true))
            Resource.Status.ERROR -> result.postValue(Resource.error(discovery.message ?: "", false, discovery.detail ?: ""))
            Resource.Status.LOADING -> Unit
        }
    })
    return result
}

/** Loads the vehicles of the session's user (its discovery, stored as the repository's Logger form stores it): success once they are known. */
fun VehicleRepository2.loadAllKeys(activity: HomeActivity?): LiveData<Resource<Boolean?>> =
    logger.loadAllKeys(activity)

/**
 * Checks the account [userId] after it was made: its vehicles ([vin] among them) are loaded again, and success means
 * the account is verified. The discovery covers every vehicle in one load, so [loadMonthly] and [forceCheck] change nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun VehicleRepository2.checkUserStatus(
    vin: String, userId: String, activity: HomeActivity?, loadMonthly: Boolean, forceCheck: Boolean
): LiveData<Resource<Boolean?>> = loadVehicleKeys(userId, activity)

/** The vehicle that the short vehicle id [pin] the user typed stands for (its VIN among the details). */
suspend fun VehicleRepository2.getPairingPassword(pin: String): ApiResult<VehicleDetailsFromVinResponse> =
    fetchVehicleDetails(getCurrentState().loadSeapUserId(), pin)

/**
 * Completes the profile of the account [defaultVehicleId] (the user's id) on the vehicle [vehicleId] with
 * [profileCompleteRequest]; the enrollment's [dealer] source and [locale] are the session's already.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun VehicleRepository2.completeProfile(
    defaultVehicleId: String, vehicleId: String, profileCompleteRequest: ProfileCompleteRequest, dealer: String, locale: String
): ApiResult<DefaultResponse> =
    completeProfile(defaultVehicleId, vehicleId, profileCompleteRequest, profileCompleteRequest.securityToken, profileCompleteRequest.seid)

/** Starts the registration of [email] / [password] with the account service: the registration token. */
suspend fun VehicleRepository2.initRegistration(email: String, password: String): ApiResult<String> = withContext(dispatcher) {
    try {
        val response = GigyaAccountRepository.sendRequest(
            DSADF.dsadg("", ""), mapOf(DSADF.dsadg("", "") to email, DSADF.dsadg("", "") to password)
        )
        ApiResult.Success(response.getField(DSADF.dsadg("", ""), String::class.java) ?: DSADF.dsadg("", ""))
    } catch (e: ApiException2) {
        ApiResult.Failure(e)
    }
}

/** [initRegistration] in the form the account registration asks for the new account's token. */
suspend fun VehicleRepository2.getAccountUid(email: String, password: String): ApiResult<String> =
    initRegistration(email, password)

/** [GigyaAccountService.getAuthToken] with the defaults of its Java form for the parts not given. */
suspend fun GigyaAccountService.getAuthTokenWithDefaults(
    uid: String = DSADF.dsadg("", ""), accessToken: String = DSADF.dsadg("", "")
): ApiResult<String>? = getAuthToken(uid, accessToken)

/** Signs in with [email] / [password], then stores the user's marketing choice [marketingOptIn] on the account. */
suspend fun VehicleRepository2.signInAccount(email: String, password: String, marketingOptIn: Boolean): ApiResult<*> {
    val signIn = try {
        ApiResult.Success(awaitGigyaFlow(null) { loginWithPassword(email, password, 0) })
    } catch (e: VolleyError) {
        ApiResult.Failure<String>(e)
    }
    if (signIn !is ApiResult.Success) return signIn
    return GigyaAccountRepository2().updatePreferences(getCurrentState().loadSeapUserId(), marketingOptIn)
}

/**
 * Loads the signed-in account and takes its country as the session's; when [emailFallbackRequested] and the account is
 * not verified yet, the verification code is sent by e-mail.
 */
suspend fun VehicleRepository2.loadRegion(emailFallbackRequested: Boolean): ApiResult<*> {
    val account = GigyaAccountRepository2().getAccount()
    if (account !is ApiResult.Success) return account
    account.value.profile?.country?.let { getCurrentState().countryCode = it }
    return if (emailFallbackRequested && !account.value.isVerified) requestVerificationEmail() else account
}

/** Sends the verification code again to the e-mail address [email]; without one there is nothing to send to. */
suspend fun VehicleRepository2.recoveryRequest(email: String?): ApiResult<*> =
    if (email.isNullOrBlank()) ApiResult.Failure<Unit>(VolleyError("no e-mail address")) else requestVerificationEmail()

/** Checks the verification code [optCode] sent to [email] for the account [guid]; the access token is not part of it. */
@Suppress("UNUSED_PARAMETER")
suspend fun GigyaAccountService.verifyEmailCode(accessToken: String?, guid: String, email: String, optCode: String): ApiResult<VerifyEmailResponse> =
    try {
        ApiResult.Success(FcaApplication.service.remoteApi.verifyEmailCode(guid, email, optCode))
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }

/** Asks the backend to send the signed-in user the verification e-mail (the session [token] is the app's own). */
@Suppress("UNUSED_PARAMETER")
suspend fun GigyaAccountService.sendVerificationEmail(token: String?): ApiResult<VerifyEmailResponse> =
    FcaApplication.service.requestVerificationEmail()

/** Sends the requests that the session keeps waiting again. */
fun UserSession.retry() {
    val waiting = callbacks.toList()
    callbacks.removeAll(waiting)
    waiting.forEach { FcaApplication.getServiceSchedulerApi().addToRequestQueue(it) }
}

/**
 * Accepts the terms [legalContent] at [acceptedAt] and completes the profile of the session's user with the last name
 * [name], the identity document ([num] of type [idType]), this device ([udid]) and where the user lives.
 */
suspend fun VehicleRepository2.acceptTermsAndCompleteProfile(
    legalContent: LegalContent?, acceptedAt: DateTime, num: String?, idType: String?, udid: String?, name: String,
    countryISO2: String?, regionOrState: String?
): ApiResult<DefaultResponse> {
    legalContent?.lastAcceptedOn = acceptedAt.toString()
    legalContent?.status = TcStatus.accepted
    val request = ProfileCompleteRequest(
        role = UserRole.VEHICLE_OWNER,
        termsAndConditions = TermsAndConditions(legalContent),
        privacyPolicy = PrivacyPolicy(legalContent),
        lastName = name,
        idNumber = num,
        idType = idType,
        udid = udid,
        country = countryISO2,
        region = regionOrState
    )
    return completeEnrollment(getCurrentState().loadSeapUserId(), body = request)
}

/**
 * The legal document [type] in [language] for [market] ([countryISO2] or [state] naming the country's part): where it is
 * shown and, when it loads, its content; [onSuccess] gets it, [onError] why there is none.
 */
suspend fun VehicleRepository2.fetchLegalContentAndTerms(
    language: String, market: String?, type: LegalContentType, countryISO2: String?, state: String?,
    onSuccess: (LegalContentAndTerms) -> Unit, onError: (Throwable) -> Unit
) {
    val terms = loadLegalTerms(type.endpoint, market, language, countryISO2 ?: state)
    if (terms == null) {
        onError(VolleyError("no legal terms for ${type.name}"))
        return
    }
    val content = try {
        getLegalContent(type.endpoint, type == LegalContentType.Privacy, false)
    } catch (e: VolleyError) {
        null
    }
    onSuccess(LegalContentAndTerms(content, terms))
}

/**
 * Asks for the credit card enrollment, through a one-time code sent to [phoneNumber] when [useOtp] (sent again when
 * [isResend]; [otp] is the code the user typed, [isVerified] once it was confirmed): [onSuccess] gets the enrollment's
 * page and session, [onError] why there is none.
 */
suspend fun VehicleRepository2.requestCreditCardEnrollOTP(
    phoneNumber: String, isResend: Boolean, useOtp: Boolean, isVerified: Boolean, otp: String?,
    onSuccess: (MarketplaceModel.CreditCardEnrollData) -> Unit, onError: (Throwable) -> Unit
) {
    try {
        onSuccess(remoteApi.requestCreditCardEnrollOTP(CreditCardEnrollOtpRequest(phoneNumber, isResend, useOtp, isVerified, otp)))
    } catch (e: VolleyError) {
        onError(e)
    }
}
