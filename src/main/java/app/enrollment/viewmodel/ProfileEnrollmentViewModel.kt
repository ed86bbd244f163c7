/*
 * Drives an enrollment profile screen: it keeps the name, email, password, country and locale
 * inputs in a SavedStateHandle, derives validation flags from them, and runs registration,
 * sign-in, profile-update and verification calls on viewModelScope. Input setters write the state
 * LiveData. From there, map, switchMap and combineLiveDataArray turn the values into flags such as
 * canSubmit, allPasswordRulesMet and addressComplete. User actions pick a network path through
 * continueSetup, ensureSession or registerUser. loadingState acts as both spinner and re-entry
 * lock: the guarded entry points return early while it is true. It is cleared by markVerified,
 * markUnverified, submitCode, reportFailure (when not validation-only) or an explicit reset.
 * Outcomes reach the UI as one-shot Event2 values such as verified, error, validationError,
 * completed, legalTerms and submitEvent.
 */
package app.enrollment.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.locale.resolveLocale
import app.savedstate.booleanProperty
import app.savedstate.stringProperty
import app.util.AppUtils
import app.util.Event2
import app.util2.DeviceAuthHelper
import app.util2.combineLiveDataArray
import app.util2.getError
import app.util2.getErrorResponse
import app.util2.hasText
import app.util2.nullIfBlank
import app.util2.regexPatternOf
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.viewmodel.enrollment.EmailValidation
import com.gigya.android.sdk.account.models.Profile
import com.xtn.seapsdk.DSADF
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileEnrollmentViewModel @JvmOverloads constructor(
    private val savedState: SavedStateHandle,
    gigya: GigyaAccountService = GigyaAccountRepository2(),
    private val preferences: SharedPreferences = DeviceAuthHelper.getPrefs(
        FcaApplication.instance.applicationContext
    ),
    val maseratiVisible: Boolean = isEnrollmentVisibleMaserati(),
    val emeaVisible: Boolean = isEnrollmentVisibleEmea(),
    vehicleService: VehicleRepository2 = FcaApplication.service,
) : ViewModelBase(repository = vehicleService, accountService = gigya) {

    /**
     * init posts NO_TERMS when it does not start a verification. applyProfile posts SHOW_TERMS
     * when first name, last name, email and country are all present, and MISSING_DATA_BEFORE_TERMS
     * otherwise.
     */
    enum class LegalTermsCase { NO_TERMS, SHOW_TERMS, MISSING_DATA_BEFORE_TERMS }

    /** Whether the remote config hides the social sign-in. */
    val isSocialLoginDisabled: Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /**
     * Backed by saved state, so a value survives process recreation. It stays null until
     * setFirstName or applyProfile writes it.
     */
    private val firstNameState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val firstName: LiveData<String?> get() = firstNameState
    /**
     * This result is read by canSubmit as its second value, so it has to keep emitting true for a
     * valid name.
     */
    val firstNameValid = firstName.matchLiveData(
        Regex(DSADF.dsadg("", "").regexPatternOf())
    )

    private val middleNameState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val middleName: LiveData<String?> get() = middleNameState
    val middleNameValid = middleName.matchLiveData(
        Regex(DSADF.dsadg("", "").regexPatternOf())
    )

    private val lastNameState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val lastName: LiveData<String?> get() = lastNameState
    private val suffixState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val suffix: LiveData<String?> get() = suffixState
    val lastNameValid = lastName.matchLiveData(
        Regex(DSADF.dsadg("", "").regexPatternOf())
    )
    val suffixValid = suffix.matchLiveData(
        Regex(DSADF.dsadg("", "").regexPatternOf())
    )

    private val emailState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val email: LiveData<String?> get() = emailState

    /**
     * These are plain saved-state properties rather than LiveData, so changing them notifies no
     * observer. The submit paths read them at call time and fall back to the system locale when
     * they are blank.
     */
    var country by savedState.stringProperty(DSADF.dsadg("", ""))
    var locale by savedState.stringProperty(DSADF.dsadg("", ""))

    /**
     * Each email change swaps in a new validation LiveData and drops the previous one, so only the
     * latest address's result reaches canSubmit.
     */
    val emailValidation = email.switchMap(::switchToEmailValidation)

    private fun switchToEmailValidation(value: String?): LiveData<ApiResult<EmailValidation>?> =
        validateEmail(value?.trim())

    private val passwordState = savedState.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val password: LiveData<String?> get() = passwordState

    private val marketingOptInState = savedState.getLiveData(DSADF.dsadg("", ""), false)
    val marketingOptIn: LiveData<Boolean> get() = marketingOptInState

    /**
     * A stored token counts as signed in for isSignedIn. It also sends continueSetup to
     * checkVerifiedStatus and makes processProfile call onboardingProfile.
     */
    private var accessToken by savedState.stringProperty(DSADF.dsadg("", ""))

    // Captured once at construction time.
    val hasSession: Boolean = accessToken != null || gigya.isLoggedIn()

    /**
     * The default is used only when no saved value exists, so a user who is signed in at creation
     * starts with the email locked. applyProfile overwrites it later.
     */
    internal val emailEditableState = savedState.getLiveData(DSADF.dsadg("", ""), !isSignedIn())
    val emailEditable: LiveData<Boolean> get() = emailEditableState

    /**
     * Evaluated on every call, unlike hasSession, so it reflects a token stored after
     * construction.
     */
    fun isSignedIn(): Boolean = accessToken != null || marketplaceApi.isLoggedIn()

    /**
     * isEmailFormValid reads these by position: 0 is the email validation, 1 the first name, 2 the
     * last name and 3 editability. Reordering the array breaks the check.
     */
    val canSubmit: LiveData<Boolean> = arrayOf<LiveData<*>>(
        emailValidation,
        firstNameValid,
        lastNameValid,
        emailEditable,
    ).combineLiveDataArray(::isEmailFormValid)

    // An editable email must also have been validated by the server.
    private fun isEmailFormValid(values: Array<Any?>): Boolean {
        // Example: the email is editable and validation is still pending (null), so the result is
        // false. A locked email skips the server check entirely.
        if (values[3] == true &&
            (values[0] as? ApiResult.Success<*>)?.value != EmailValidation.EMAIL_VALID
        ) {
            return false
        }
        // The values are compared to true, so a flag that has not emitted yet (null) counts as
        // invalid.
        return values[1] == true && values[2] == true
    }

    /**
     * Each flag is recomputed on every password change. allPasswordRulesMet combines them, so
     * their order there does not matter.
     */
    val hasMinLength = password.map { it.matchesFirstPasswordRule() }
    val hasUppercase = password.map { it.matchesSecondPasswordRule() }
    val hasLowercase = password.map { it.matchesThirdPasswordRule() }
    val hasDigit = password.map { it.matchesFourthPasswordRule() }
    val hasSpecial = password.map { it.matchesFifthPasswordRule() }
    val hasNoSpaces = password.map { it.matchesSixthPasswordRule() }
    val hasValidChars = password.map { it.matchesSeventhPasswordRule() }

    /**
     * A fresh Regex is compiled each time a rule is evaluated, which is once per password change.
     */
    private fun String?.matchesFirstPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesSecondPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesThirdPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesFourthPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesFifthPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesSixthPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    private fun String?.matchesSeventhPasswordRule(): Boolean =
        matchesPattern(Regex(DSADF.dsadg("", "").regexPatternOf()))

    val allPasswordRulesMet: LiveData<Boolean> = arrayOf<LiveData<*>>(
        hasMinLength,
        hasUppercase,
        hasLowercase,
        hasDigit,
        hasSpecial,
        hasNoSpaces,
        hasValidChars,
    ).combineLiveDataArray(::allTrue)

    /**
     * A rule that has not emitted yet is null and fails, so the combined flag stays false until
     * every rule is true.
     */
    private fun allTrue(values: Array<Any?>): Boolean =
        values.all { it == true }

    /**
     * Besides driving the spinner, this is the lock that the submit, sign-in and status-check
     * entry points test before starting work.
     */
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingState

    private val submitEventState = MutableLiveData<Event2<Unit>>()
    val submitEvent: LiveData<Event2<Unit>> get() = submitEventState

    private val errorState = MutableLiveData<Event2<Throwable>>()
    val error: LiveData<Event2<Throwable>> get() = errorState

    /**
     * Only read through isFirstLoad; callers set it themselves.
     */
    var firstLoad: Boolean = true

    private val validationErrorState = MutableLiveData<Event2<Throwable>>()
    val validationError: LiveData<Event2<Throwable>> get() = validationErrorState

    internal val resendState = MutableLiveData<Boolean>()
    val resendRequested: LiveData<Boolean> get() = resendState

    /**
     * Set by submitCode and consumed by verifyCode after a successful profile update or region
     * load. A null value there is reported as a validation error.
     */
    var pendingCode: String? = null

    internal val sendRequestState = MutableLiveData<Event2<Unit>>()
    val sendRequest: LiveData<Event2<Unit>> get() = sendRequestState

    private val completedState = MutableLiveData<Event2<Unit>>()
    val completed: LiveData<Event2<Unit>> get() = completedState

    private val verifiedState = MutableLiveData<Event2<Boolean>>()
    val verified: LiveData<Event2<Boolean>> get() = verifiedState

    /**
     * True only during resendCooldown. requestResend refuses to run while it is set.
     */
    private val verifying = MutableLiveData<Boolean>()
    val verifyingFlag: LiveData<Boolean> get() = verifying
    /**
     * Persisted so that init skips reloading the profile after recreation once applyProfile,
     * finishSetup or a successful update has set it.
     */
    private var setupDone by savedState.booleanProperty(defaultValue = false)

    /**
     * These are typed Boolean, but checkAddressParts only tests for non-null, so any stored value
     * counts as filled.
     */
    val countryValue = savedState.getLiveData<Boolean>(DSADF.dsadg("", ""))
    val regionValue = savedState.getLiveData<Boolean>(DSADF.dsadg("", ""))
    val cityValue = savedState.getLiveData<Boolean>(DSADF.dsadg("", ""))
    val postalCodeValue = savedState.getLiveData<Boolean>(DSADF.dsadg("", ""))
    val phoneValue = savedState.getLiveData<Boolean>(DSADF.dsadg("", ""))

    /**
     * checkAddressParts reads these by position: 0 country, 1 region, 2 city, 3 postal code, 4
     * phone.
     */
    val addressComplete: LiveData<Boolean> = arrayOf<LiveData<*>>(
        countryValue,
        regionValue,
        cityValue,
        postalCodeValue,
        phoneValue,
    ).combineLiveDataArray { values -> checkAddressParts(values) }

    // Which of the values are required depends on the market.
    private fun checkAddressParts(values: Array<Any?>): Boolean =
        if (maseratiVisible) {
            // Example: with country and region set and city empty, the result is true for this
            // market.
            values[0] != null && values[1] != null
        } else if (isEnrollmentVisibleLatam()) {
            // The Latam check is re-evaluated on every emission, whereas maseratiVisible is fixed
            // at construction. Here only postal code, city and phone are required.
            values[3] != null && values[2] != null && values[4] != null
        } else {
            // Phone is not required in this branch. Example: all four address parts present and no
            // phone gives true.
            values[0] != null && values[1] != null && values[2] != null && values[3] != null
        }

    private val legalTermsState = MutableLiveData<Event2<LegalTermsCase>>()

    val legalTerms: LiveData<Event2<LegalTermsCase>>
        get() = legalTermsState

    /**
     * Read once at construction; later writes to the saved entry are not seen here, unlike
     * isReturningSignedIn.
     */
    val returningUser: Boolean = savedState.get<Boolean>(DSADF.dsadg("", "")) == true

    var termsAccepted: Boolean = false

    init {
        // Gives verifyingFlag observers an initial false rather than no value.
        verifying.value = false
        // On first creation a signed-in user triggers an account load, and applyProfile then
        // decides legalTerms. After recreation with setupDone true, or when not signed in,
        // NO_TERMS is posted at once.
        if (!isSetupDone() && isSignedIn()) {
            startVerification()
        } else {
            legalTermsState.value = Event2(LegalTermsCase.NO_TERMS)
        }
    }

    fun isReturningSignedIn(): Boolean =
        isSignedIn() && savedState.get<Boolean>(DSADF.dsadg("", "")) == true

    /**
     * Returns false when country is null.
     */
    fun isCountryPreset(): Boolean = country == DSADF.dsadg("", "")

    fun isCountryEmpty(): Boolean = country.isNullOrEmpty()

    /**
     * Looks at the last posted case, whether or not the UI has already handled that event.
     */
    fun isShowingTerms(): Boolean = legalTerms.value?.content == LegalTermsCase.SHOW_TERMS

    fun isSetupDone(): Boolean = setupDone

    private fun storeSetupDone(value: Boolean) {
        setupDone = value
    }

    fun getCurrentAccessToken(): String? = accessToken

    @JvmName("storeAccessToken")
    private fun setAccessToken(token: String?) {
        accessToken = token
    }

    /**
     * A failed load posts completed instead of an error so the screen can continue with empty
     * fields. This method does not reset loadingState; startVerification does.
     */
    suspend fun loadProfile(uid: String) {
        val result = marketplaceApi.getProfileFor(uid)
        if (result is ApiResult.Success) {
            applyProfile(result.value)
        } else {
            completedState.value = Event2(Unit)
        }
    }

    suspend fun loadAccount() {
        val result = marketplaceApi.getAccount()
        if (result is ApiResult.Success) {
            applyProfile(result.value.profile)
        } else {
            completedState.value = Event2(Unit)
        }
    }

    /**
     * A null profile clears every field, unlocks the email and yields MISSING_DATA_BEFORE_TERMS.
     * The terms check reads back the LiveData just set, which works because setValue applies
     * synchronously on the main thread.
     */
    fun applyProfile(profile: Profile?) {
        firstNameState.value = profile?.firstName
        lastNameState.value = profile?.lastName
        emailState.value = profile?.email
        country = profile?.country
        locale = profile?.locale
        // An email that comes with the profile locks the field, so updateEmail ignores later
        // edits.
        emailEditableState.value = profile?.email == null
        legalTermsState.value = Event2(
            when {
                firstName.value != null &&
                    lastName.value != null &&
                    email.value != null &&
                    country != null -> LegalTermsCase.SHOW_TERMS

                else -> LegalTermsCase.MISSING_DATA_BEFORE_TERMS
            },
        )
        // Marks setup done so that init will not load the profile again after recreation.
        storeSetupDone(true)
    }

    // Registers a new account unless a session exists or an update is forced.
    fun ensureSession(emailFallbackRequested: Boolean = false) {
        // An existing session or a forced email fallback goes to the profile update. Otherwise a
        // new account is registered. The fallback flag itself is not passed on to
        // submitAccountUpdate.
        if (isSignedIn() || emailFallbackRequested) {
            submitAccountUpdate()
        } else {
            submitRegistration()
        }
    }

    /** The signed-in user goes on: an account already enrolled ([wasEnrolled]) has its profile updated, else one is made. */
    fun registerUser(wasEnrolled: Boolean) {
        if (wasEnrolled) submitAccountUpdate() else ensureSession()
    }

    /** The account's setup is done (the last enrollment screen was reached). */
    fun finishSetup() = storeSetupDone(true)

    /** The in-app enrollment's account step, as the profile screen starts it ([continueSetup]) and ends it ([finishSetup]). */
    fun startRegistration() = continueSetup()

    /**
     * Same as finishSetup: it only marks setup done.
     */
    fun completeRegistration() = finishSetup()

    /**
     * A non-null token is passed to loadProfile as its uid; otherwise the current account is
     * loaded. Loading is cleared after either path, even when the load failed.
     */
    fun startVerification(token: String? = null) {
        loadingState.value = true
        viewModelScope.launch {
            if (token != null) {
                loadProfile(token)
            } else {
                loadAccount()
            }
            loadingState.value = false
        }
    }

    /**
     * The token is stored before the update so that processProfile picks the onboarding call.
     * Passing null clears the token and switches to updateProfile.
     */
    fun updateAccessToken(token: String? = null) {
        setAccessToken(token)
        submitAccountUpdate()
    }

    /**
     * A stored token takes priority over an active session, and password sign-in is the last
     * resort.
     */
    fun continueSetup(emailFallbackRequested: Boolean = false) {
        when {
            accessToken != null -> checkVerifiedStatus()
            marketplaceApi.isLoggedIn() -> startSignInFlow(emailFallbackRequested)
            else -> signInWithPassword(emailFallbackRequested)
        }
    }

    fun submitRegistration() {
        // Any missing required field, or a call already in flight, returns silently with no error
        // shown.
        if (loadingState.value == true) return

        // Email and names are trimmed; the password is sent exactly as typed.
        val emailAddress = email.value?.trim() ?: return
        val first = firstName.value?.trim() ?: return
        val last = lastName.value?.trim() ?: return
        val pass = password.value ?: return

        // Example: country "" with a system locale whose country is "IT" gives "IT", which
        // registerAccountAction then lowercases to "it".
        val systemLocale = resolveLocale(DSADF.dsadg("", ""))
        val countryCode = country.nullIfBlank() ?: systemLocale.country
        val localeCode = locale.nullIfBlank() ?: systemLocale.language
        loadingState.value = true
        viewModelScope.launch {
            registerAccountAction(
                first = first,
                last = last,
                email = emailAddress,
                pass = pass,
                localeCode = localeCode,
                countryCode = countryCode,
            )
        }
    }

    private suspend fun registerAccountAction(
        first: String,
        last: String,
        email: String,
        pass: String,
        localeCode: String,
        countryCode: String,
    ) {
        // Locale and country are lowercased before sending, whatever case the user or system
        // locale supplied.
        val regResult = repository.registerAccount(
            locale = localeCode.lowercase(),
            country = countryCode.lowercase(),
            firstName = first,
            lastName = last,
            email = email,
            password = pass,
        )
        if (regResult is ApiResult.Success) {
            // The auth is registered with the result before loadProfile uses that same value as
            // the uid. On success the loading flag stays set here.
            repository.registerAuth(regResult.value)
            loadProfile(regResult.value)
        } else {
            (regResult as? ApiResult.Failure<*>)?.let { reportFailure(it) }
        }
    }

    /**
     * A null code becomes a synthetic VolleyError failure. A failure marks the user unverified and
     * is then shown as a validation error. A result that is neither Success nor Failure is marked
     * unverified without any report.
     */
    suspend fun verifyCode(code: String?) {
        val verifyResult: ApiResult.Failure<*>?
        if (code == null) {
            verifyResult = ApiResult.Failure<Nothing>(
                VolleyError(DSADF.dsadg("", "")),
            )
        } else {
            val result = repository.verifyEmail(code)
            if (result is ApiResult.Success) {
                markVerified()
                return
            }
            verifyResult = result as? ApiResult.Failure<*>
        }
        markUnverified()
        verifyResult?.let { reportFailure(it, true) }
    }

    /**
     * Unlike registration, the names may be null and the email is not trimmed. Only email is
     * required.
     */
    fun submitAccountUpdate(emailFallbackRequested: Boolean = false) {
        if (loadingState.value == true) return

        val token = accessToken
        val emailAddress = email.value ?: return

        val first = firstName.value
        val last = lastName.value

        val systemLocale = resolveLocale(DSADF.dsadg("", ""))

        val countryCode = country.nullIfBlank() ?: systemLocale.country
        val localeCode = locale.nullIfBlank() ?: systemLocale.language
        loadingState.value = true
        viewModelScope.launch {
            processProfile(
                first = first,
                last = last,
                emailAddress = emailAddress,
                token = token,
                localeCode = localeCode,
                countryCode = countryCode,
                emailFallbackRequested = emailFallbackRequested,
            )
        }
    }

    private suspend fun processProfile(
        first: String?,
        last: String?,
        emailAddress: String,
        token: String?,
        localeCode: String,
        countryCode: String,
        emailFallbackRequested: Boolean,
    ) {
        // A stored token selects the onboarding call and carries the fallback flag. Without a
        // token, a plain profile update is sent.
        val updateResult = if (token != null) {
            repository.onboardingProfile(
                email = emailAddress,
                accessToken = token,
                first = first,
                last = last,
                localeCode = localeCode,
                countryCode = countryCode,
                emailFallbackRequested = emailFallbackRequested,
            )
        } else {
            repository.updateProfile(
                first = first,
                last = last,
                email = emailAddress,
                country = countryCode,
                locale = localeCode,
            )
        }
        // On success setup is marked done and the pending code is verified immediately. If no code
        // was submitted yet, verification fails as a validation error.
        if (updateResult is ApiResult.Success) {
            setupDone = true
            verifyCode(pendingCode)
        } else {
            (updateResult as? ApiResult.Failure<*>)?.let { reportFailure(it) }
        }
    }

    /**
     * A blank code leaves any earlier pendingCode unchanged. A non-blank code is also copied into
     * the user session.
     */
    fun submitCode(code: String) {
        if (code.hasText()) {
            pendingCode = code
            FcaApplication.userSession().seapUserId = code
        }
        // Loading is always cleared and submitEvent always fires, even when the code was blank.
        loadingState.value = false
        submitEventState.value = Event2(Unit)
    }

    /**
     * Waits for the first vehicle-keys emission that is not LOADING. SUCCESS counts as verified;
     * any other status counts as unverified.
     */
    private fun checkVerifiedStatus() {
        if (loadingState.value == true) return

        val token = accessToken ?: return
        loadingState.value = true
        viewModelScope.launch {
            val result = repository
                .loadVehicleKeys(token, null)
                .asFlow()
                .filter { it.status != Resource.Status.LOADING }
                .first()
            if (result.status == Resource.Status.SUCCESS) {
                markVerified()
            } else {
                markUnverified()
            }
        }
    }

    /**
     * The error is chosen as the parsed error, then the error response, then a generic Throwable.
     * The validation-only route leaves loadingState untouched, so callers of that route reset it
     * themselves.
     */
    fun reportFailure(failure: ApiResult.Failure<*>, validationOnly: Boolean = false) {
        val error = failure.getError()
            ?: failure.getErrorResponse()
            ?: Throwable(DSADF.dsadg("", ""))

        if (validationOnly) {
            validationErrorState.value = Event2(error)
        } else {
            loadingState.value = false
            errorState.value = Event2(error)
        }
    }

    /**
     * Credentials are stored only when email, password and context are all present. The two
     * remember flags are saved in every case.
     */
    fun persistCredentials(
        rememberEmail: Boolean,
        rememberSession: Boolean,
        context: Context?,
    ) {
        email.value?.let { value ->
            password.value?.let { pass ->
                if (context != null) AppUtils.storeCredentials(context, value, pass)
            }
        }
        savedState[DSADF.dsadg("", "")] = rememberEmail
        savedState[DSADF.dsadg("", "")] = rememberSession
    }

    /**
     * Ignored while signed in, so the password field cannot change during an account update.
     */
    fun updatePassword(value: String?) {
        if (!isSignedIn()) {
            passwordState.setIfDifferent(value)
        }
    }

    /**
     * Edits apply only when the email is explicitly editable; a null editable state blocks them.
     */
    fun updateEmail(value: String?) {
        if (emailEditable.value == true) {
            emailState.value = value
        }
    }

    /**
     * Null params leave both country and locale unchanged.
     */
    fun applyRegisterParams(params: RegisterParams?) {
        if (params != null) {
            country = params.country
            locale = params.state
        }
    }

    fun setCountryAndLocale(code: String, localeCode: String) {
        country = code
        locale = localeCode
    }

    /** The first and last name as the profile screen's fields write them ([setFirstName], [setLastName]). */
    var firstNameInput: String?
        get() = firstName.value
        set(value) = setFirstName(value)

    var lastNameInput: String?
        get() = lastName.value
        set(value) = setLastName(value)

    fun setFirstName(value: String?) {
        firstNameState.setIfDifferent(value)
    }

    fun setMiddleName(value: String?) {
        middleNameState.setIfDifferent(value)
    }

    fun setLastName(value: String?) {
        lastNameState.setIfDifferent(value)
    }

    fun setSuffix(value: String?) {
        suffixState.setIfDifferent(value)
    }

    fun setMarketingOptIn(value: Boolean) {
        marketingOptInState.setIfDifferent(value)
    }

    /**
     * A blank or null email is skipped so it cannot clear an existing address. A non-blank one
     * still passes through the editability check in updateEmail.
     */
    fun setNameFields(
        first: String?,
        last: String?,
        emailValue: String?,
    ) {
        setFirstName(first)
        setLastName(last)
        if (emailValue.hasText()) {
            updateEmail(emailValue)
        }
    }

    /**
     * Each call builds a new liveData block that runs EmailValidationAction with this view model
     * while the result is observed.
     */
    fun validateEmail(address: String?): LiveData<ApiResult<EmailValidation>?> =
        liveData {
            EmailValidationAction(address, this@ProfileEnrollmentViewModel)(this)
        }

    /**
     * Both email and password are required; marketing consent defaults to false when never set.
     */
    fun signInWithPassword(emailFallbackRequested: Boolean = false) {
        if (loadingState.value == true) return

        val emailAddress = email.value ?: return
        val currentPassword = password.value ?: return
        val marketingConsent = marketingOptIn.value ?: false

        loadingState.value = true
        viewModelScope.launch {
            statusCheck(
                email = emailAddress,
                password = currentPassword,
                marketingOptIn = marketingConsent,
                emailFallbackRequested = emailFallbackRequested,
            )
        }
    }

    private suspend fun statusCheck(
        email: String,
        password: String,
        marketingOptIn: Boolean,
        emailFallbackRequested: Boolean,
    ) {
        // After sign-in the account is loaded and applied before the region check. A failed
        // account load only posts completed, and the region check still runs.
        val signInResult = repository.signInAccount(email, password, marketingOptIn)
        if (signInResult is ApiResult.Success) {
            loadAccount()
            accountStatusCheck(emailFallbackRequested)
        } else {
            (signInResult as? ApiResult.Failure<*>)?.let { reportFailure(it) }
        }
    }

    /**
     * Used when a session already exists, so it skips sign-in and goes straight to the region
     * check.
     */
    fun startSignInFlow(emailFallbackRequested: Boolean = false) {
        if (loadingState.value == true) return

        loadingState.value = true
        viewModelScope.launch {
            accountStatusCheck(emailFallbackRequested)
        }
    }

    /**
     * The region request receives the fallback flag. Success marks setup done and verifies the
     * pending code.
     */
    private suspend fun accountStatusCheck(emailFallbackRequested: Boolean) {
        val regionResult = repository.loadRegion(emailFallbackRequested)
        if (regionResult is ApiResult.Success) {
            setupDone = true
            verifyCode(pendingCode)
        } else {
            // Loading is cleared here because the validation-only report that follows does not
            // clear it.
            loadingState.value = false
            (regionResult as? ApiResult.Failure<*>)?.let { reportFailure(it, validationOnly = true) }
        }
    }

    /**
     * Records the verification time in preferences with an asynchronous apply(). It then flags the
     * session active, posts verified true and ends loading.
     */
    private fun markVerified() {
        preferences.edit()
            .putLong(
                DSADF.dsadg("", ""),
                System.currentTimeMillis(),
            )
            .apply()
        userSession.remoteActive = true
        verifiedState.value = Event2(true)
        loadingState.value = false
    }

    private fun markUnverified() {
        verifiedState.value = Event2(false)
        loadingState.value = false
    }

    // The account helpers' call forms of the steps above
    val isFirstLoad: Boolean get() = firstLoad

    fun readAccessToken(): String? = accessToken

    /**
     * Returns the mutable source itself, so helpers can end loading directly.
     */
    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun callMarkVerified() = markVerified()

    fun callMarkUnverified() = markUnverified()

    suspend fun callVerifyCode(code: String?) = verifyCode(code)

    fun callSubmitCode(code: String) = submitCode(code)

    suspend fun callLoadAccount() = loadAccount()

    suspend fun callLoadProfile(uid: String) = loadProfile(uid)

    suspend fun callResendCooldown() = resendCooldown()

    /** A wrong verification code: shown as a validation error. */
    fun verificationCodeError(failure: ApiResult.Failure<*>) = reportFailure(failure, validationOnly = true)

    fun handleFailure(failure: ApiResult.Failure<*>) = reportFailure(failure)

    fun handleError(failure: ApiResult.Failure<*>) = reportFailure(failure)

    /**
     * Blocked while a resend is in flight or during the cooldown. Sequence: resendState true,
     * request sent, resendState false, then verifying true for 3000 ms.
     */
    fun requestResend() {
        if (resendState.value == true || verifying.value == true) return

        resendState.value = true
        viewModelScope.launch {
            loadPendingRequest()
            resendState.value = false
            resendCooldown()
        }
    }

    /**
     * The email is passed as is and may be null.
     */
    private suspend fun loadPendingRequest() {
        repository.recoveryRequest(email.value)
    }

    /**
     * Public and suspending, so it runs in the caller's coroutine. verifying stays true for the
     * whole 3000 ms.
     */
    suspend fun resendCooldown() {
        verifying.value = true
        delay(3000L)
        verifying.value = false
    }
}
