/*
 * Holds the state of a vehicle enrollment flow across its screens: legal-document consents, phone,
 * PIN and OTP input, the looked-up vehicle, and one-shot results that fragments observe. Values
 * read from SavedStateHandle at construction (names, vehicle details, registration parameters and
 * the enroll-me flag) feed the requests made through VehicleRepository2: VIN lookup, terms
 * acceptance, dealer linking, PIN configuration, credit card OTP and legal content fetch. Most
 * requests set a loading LiveData before they start and refuse to start again while it is true,
 * and anyLoading merges these flags. Results and errors are wrapped in Event2, and failures go to
 * errorResult.
 */
package app.enrollment.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.savedstate.booleanProperty
import app.util.AppLog
import app.util.Event2
import app.util.StyledSpan
import app.util2.combineLiveDataArray as combineLiveData
import app.util2.hasText as hasValue
import app.util2.setIfDifferent as updateValue
import app.util2.getVehicleDisplayName as vehicleBrandName
import app.util2.toTitleCase
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.ArbitrationCCCData
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.android.volley.VolleyError
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EnrollmentViewModel2 @JvmOverloads constructor(
    savedState: SavedStateHandle,
    private val repo: VehicleRepository2 = FcaApplication.vehicleRepository(),
    val isDealerFlow: Boolean = isEnrollmentVisibleIap(),
    config: FirebaseRemoteConfig = Firebase.remoteConfig,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModelBase(repo, remoteConfig = config, ioDispatcher = ioDispatcher) {

    // region $ nested types
    enum class TaxType(val value: String) {
        /**
         * setTaxId stores one of these values in idType, which sendLegalContent sends by default.
         */
        CPF(""),
        CNPJ("")
    }
    // endregion

    var otpVerified = false
    /** Set by the get-started screen when the app terms were accepted there; seeds the AppTerms consent. */
    var isTermsAccepted = false
    var isHandled = false
    /**
     * num and idType are the default arguments of sendLegalContent and are read when that call is
     * made, so setTaxId must run first for them to be sent.
     */
    var num: String? = null
    var idType: String? = null

    /**
     * The document set is fixed to the KOREA selector's list, and only types in it count toward
     * allConsentsGiven.
     */
    val legalDocs: List<LegalContentType> = LegalContentType.Selector.KOREA.docs

    /**
     * Each consent LiveData starts with no value, and hasConsent, hasAnyConsent and
     * allConsentsGiven treat that the same as unchecked.
     */
    private val appTerms = MutableLiveData<Boolean>()
    private val webTerms = MutableLiveData<Boolean>()
    private val privacyPolicy = MutableLiveData<Boolean>()
    private val connectedTerms = MutableLiveData<Boolean>()
    private val connectedPrivacy = MutableLiveData<Boolean>()
    private val personalInfoConsent = MutableLiveData<Boolean>()
    private val locationConsent = MutableLiveData<Boolean>()
    private val websiteTerms = MutableLiveData<Boolean>()
    private val basicTerms = MutableLiveData<Boolean>()

    private val phoneInput = MutableLiveData<String>()
    val pinInput = MutableLiveData<String>()
    /**
     * fetchCreditCardOtp reads the current value when its request runs, so the code must be set
     * first.
     */
    internal var otpCode = MutableLiveData<String>()

    /**
     * Types missing from this map are ignored by setConsent and reported as unchecked by
     * consentState and hasConsent.
     */
    private val consentByType: Map<LegalContentType, MutableLiveData<Boolean>> = mapOf(
        LegalContentType.AppTerms to appTerms,
        LegalContentType.WebTerms to webTerms,
        LegalContentType.Privacy to privacyPolicy,
        LegalContentType.ConnectedTC to connectedTerms,
        LegalContentType.ConnectedPP to connectedPrivacy,
        LegalContentType.CollectAndUseOfPersonalInformation to personalInfoConsent,
        LegalContentType.CollectAndUseOfLocationInformation to locationConsent,
        LegalContentType.WebsiteTermsOfUse to websiteTerms,
        LegalContentType.TermsAndConditionsBasic to basicTerms
    )

    // True only when every consent of the current document set is checked
    val allConsentsGiven: LiveData<Boolean> = combineLiveData(
        *legalDocs.mapNotNull { consentByType[it] }.toTypedArray()
    ) { values -> values.all { it == true } }

    // region $ reflected from SavedStateHandle
    val wasEnrolled: Boolean = savedState.get<Boolean>(DSADF.dsadg("", "")) == true
    /**
     * A missing key falls back to a default string. lastName is a var and is also used in place of
     * an absent e-mail or VIN further down.
     */
    val firstName: String = savedState.get<String>(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
    var lastName: String = savedState.get<String>(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
    /**
     * Not taken from saved state. fetchCreditCardOtp uses it only when it has text.
     */
    var email: String = DSADF.dsadg("", "")
    /**
     * Replaced by a successful lookupDealer or a non-null updateVehicleDetails. It is the source
     * of the VIN, sdp and connected-vehicle checks used below.
     */
    var vehicleDetails: VehicleDetailsFromVinResponse? = savedState.get<VehicleDetailsFromVinResponse>(DSADF.dsadg("", ""))
    /**
     * Supplies the country and state fallbacks of sendLegalContent and is passed into both dealer
     * link requests.
     */
    val registerParams: RegisterParams? = savedState.get<RegisterParams>(DSADF.dsadg("", ""))
    // endregion

    // region $ observable state
    val submitResult = MutableLiveData<Event2<Any>>()
    val submitEvents: LiveData<Event2<Any>> get() = submitResult
    private val verifyResult = MutableLiveData<Event2<Any>>()
    val verifyResultData: LiveData<Event2<Any>> = verifyResult
    private val dealerQuery = MutableLiveData<String>()
    val dealerQueryValue: LiveData<String> = dealerQuery
    internal val pinConfigResult = MutableLiveData<Event2<ConfiguredPin>>()
    val pinConfigResultData: LiveData<Event2<ConfiguredPin>> = pinConfigResult
    /**
     * Acts as the loading flag of fetchCreditCardOtp and is one of the five inputs of anyLoading.
     */
    internal val cardSaved = MutableLiveData<Boolean>()
    internal val creditCardResult = MutableLiveData<Event2<MarketplaceModel.CreditCardEnrollData>>()
    val creditCardResultData: LiveData<Event2<MarketplaceModel.CreditCardEnrollData>> = creditCardResult
    internal val resendResult = MutableLiveData<Event2<Unit>>()
    val resendResultData: LiveData<Event2<Unit>> = resendResult
    /**
     * requestPin sets it and refuses to start another PIN request while it is true.
     */
    internal val otpLoading = MutableLiveData<Boolean>()
    private val dealerLinkResult = MutableLiveData<Event2<Unit>>()
    val dealerLinkResultData: LiveData<Event2<Unit>> = dealerLinkResult
    private val legalLoading = MutableLiveData<Boolean>()
    internal val errorResult = MutableLiveData<Event2<Throwable>>()
    val errorResultData: LiveData<Event2<Throwable>> = errorResult
    private val vinLoading = MutableLiveData<Boolean>()
    internal val contentLoading = MutableLiveData<Boolean>()
    private val vehicleResult = MutableLiveData<Event2<VehicleDetailsFromVinResponse>>()
    val vehicleResultData: LiveData<Event2<VehicleDetailsFromVinResponse>> = vehicleResult

    // True while any of the requests is running
    val anyLoading: LiveData<Boolean> = combineLiveData(
        otpLoading, legalLoading, vinLoading, cardSaved, contentLoading
    ) { values ->
        values[0] == true || values[1] == true || values[2] == true || values[3] == true || values[4] == true
    }

    private val completeResult = MutableLiveData<Event2<Unit>>()
    val completeResultData: LiveData<Event2<Unit>> = completeResult
    private val cancelResult = MutableLiveData<Event2<Unit>>()
    val cancelResultData: LiveData<Event2<Unit>> = cancelResult
    /**
     * Reading this before setEnrollmentStatus has run throws UninitializedPropertyAccessException.
     */
    lateinit var enrollmentStatus: LiveData<Boolean>

    /**
     * The property's own setter already has the JVM signature setEnrollmentStatus(LiveData), so
     * this method needs a different JVM name to compile.
     */
    @JvmName("replaceEnrollmentStatus")
    fun setEnrollmentStatus(status: LiveData<Boolean>) {
        enrollmentStatus = status
    }

    // Persist flag backed by SavedStateHandle
    private var enrollMe: Boolean by savedState.booleanProperty(DSADF.dsadg("", ""), false)
    /**
     * Holds the remote-config answer. It reads false until the init coroutine finishes, and it is
     * separate from the saved enrollMe choice.
     */
    val enrollMeState = MutableStateFlow(false)

    /**
     * Lowercased defaults that trackVehicleOrder sends when no country or state is passed.
     */
    var countryISO2 = DSADF.dsadg("", "").lowercase()
    var state = DSADF.dsadg("", "").lowercase()
    private val legalContent = MutableLiveData<Event2<LegalContentAndTerms>>()
    val legalResultData: LiveData<Event2<LegalContentAndTerms>> = legalContent

    /** [legalContent] under the name the legal content loader posts to. */
    internal val legalResult: MutableLiveData<Event2<LegalContentAndTerms>> get() = legalContent
    // endregion

    init {
        // Runs on ioDispatcher. Writing to a MutableStateFlow from a background thread is allowed,
        // and collectors see the new value.
        viewModelScope.launch(ioDispatcher) {
            enrollMeState.value = repo.isEnrollMeEnabled(config)
        }
    }

    /**
     * True when the user chose enroll-me in this flow or the saved state says the vehicle was
     * already enrolled.
     */
    fun shouldEnrollMe(): Boolean = enrollMe || wasEnrolled

    /** Whether the "enroll me" choice was saved in this flow. */
    fun hasSavedFlag(): Boolean = enrollMe

    /** Whether "enroll me" is enabled, as it is loaded. */
    fun getSavedFlagState(): StateFlow<Boolean> = enrollMeState

    fun getDealerFlow(): Boolean = isDealerFlow

    /**
     * A null argument keeps the previous details rather than clearing them.
     */
    fun updateVehicleDetails(details: VehicleDetailsFromVinResponse?) {
        if (details != null) {
            vehicleDetails = details
        }
    }

    /**
     * Writes through to SavedStateHandle, so the choice survives process recreation. Both dealer
     * link requests read it.
     */
    fun updateEnrollMe(value: Boolean) {
        enrollMe = value
    }

    // region $ public LiveData

    fun postCompleteResult() {
        // postValue can be called from any thread. If two posts land before the main thread
        // dispatches, only the last one is delivered.
        completeResult.postValue(Event2(Unit))
    }

    fun postCancelResult() {
        cancelResult.postValue(Event2(Unit))
    }

    fun postVerifyResult(data: Any) {
        verifyResult.postValue(Event2(data))
    }

    fun postSubmitResult(data: Any) {
        submitResult.postValue(Event2(data))
    }

    // region $ public operations

    fun linkDealer(dealerQuery: String? = null) {
        // The dealer query is passed through and forceSearch keeps its default. The fifth argument
        // is always true here, and the request's result is not observed in this class.
        val d = DealerLinkEnrollmentData(
            firstName, lastName, dealerQuery, wasEnrolled,
            true, vehicleDetails, registerParams = registerParams,
            enrollAlexaSkill = enrollMe
        )
        repo.postDealerLinkEnrollment(d)
    }

    /**
     * Same request as linkDealer but with no dealer query, and forceSearch is given explicitly.
     */
    fun linkDealerWithFlag(forceSearch: Boolean) {
        val d = DealerLinkEnrollmentData(
            firstName, lastName, null, wasEnrolled,
            true, vehicleDetails, registerParams = registerParams,
            enrollAlexaSkill = enrollMe,
            forceSearch = forceSearch
        )
        repo.postDealerLinkEnrollment(d)
    }

    /** Builds the "make model" / year title, styled for the given mode. */
    fun buildVehicleTitle(removeVin: Boolean): SpannedString {
        // Make and model are title-cased and joined by a space. For example, make "ram" and model
        // "1500" give "Ram 1500".
        val make = vehicleDetails?.let { vehicleBrandName(it) }?.toTitleCase()
        val model = vehicleDetails?.modelDescription?.toTitleCase()
        val name = "$make $model"
        // year is converted with toString on the nullable value.
        val year = vehicleDetails?.year.toString()
        if (removeVin) {
            val builder = SpannableStringBuilder()
            // Each part is appended with its own StyledSpan. SPAN_EXCLUSIVE_EXCLUSIVE stops a span
            // from growing over text appended after it.
            builder.append(name, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(DSADF.dsadg("", ""), StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(year, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // SpannedString copies the builder into an immutable result.
            return SpannedString(builder)
        }
        val builder = SpannableStringBuilder()
        builder.append(name, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(DSADF.dsadg("", ""), StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(year, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannedString(builder)
    }

    fun setDealerQuery(query: String?) {
        // A null query is stored as an empty string.
        updateValue(dealerQuery, query.orEmpty())
    }

    fun requestPin() {
        // Returns at once while a PIN request is running, so repeated taps start only one request.
        if (otpLoading.value == true) return

        otpLoading.value = true
        // Falls back to a default string when there is no vehicle or no sdp.
        val sdp = vehicleDetails?.sdp ?: DSADF.dsadg("", "")

        // viewModelScope runs on the main thread, so the helper's posts and value writes happen
        // there.
        viewModelScope.launch {
            configuredPinLambda(sdp)
        }
    }

    /**
     * Replaces the first [lengthToBeRemoved] characters with the mask, unless the session
     * allows the full value; shorter values get the mask prepended.
     */
    fun formatVin(src: String, lengthToBeRemoved: Int = 9): String {
        // For a 17-character VIN and the default 9, countToBeMasked is 8. An unverified user gets
        // 9 copies of the mask followed by the last 8 characters, and a verified user gets the VIN
        // unchanged.
        val countToBeMasked = src.length - lengthToBeRemoved
        return when {
            // A value shorter than lengthToBeRemoved is kept whole, with 9 mask copies in front.
            // For example, 5 characters give 9 masks followed by those 5 characters.
            countToBeMasked < 0 -> {
                userSession.isVerified()
                DSADF.dsadg("", "").repeat(lengthToBeRemoved) + src
            }
            userSession.isVerified() -> {
                src
            }
            else -> {
                DSADF.dsadg("", "").repeat(lengthToBeRemoved) + src.takeLast(countToBeMasked)
            }
        }
    }

    /** Looks up the vehicle details for the given VIN. */
    fun lookupDealer(vin: String) {
        // Returns at once while a lookup is running.
        if (vinLoading.value == true) return

        vinLoading.value = true
        viewModelScope.launch {
            // On success, vehicleDetails is stored before the event is posted, so observers that
            // read it see the new vehicle.
            when (val result = repo.lookupVehicleDetails(vin = vin)) {
                is ApiResult.Success -> result.value.let { res ->
                    vehicleDetails = res
                    vinLoading.value = false
                    vehicleResult.postValue(Event2(res))
                }
                else -> (result as? ApiResult.Failure)?.error.let { error ->
                    vinLoading.value = false
                    // A result that is not a Failure, or a Failure with no error, is reported as a
                    // VolleyError built from the result's text.
                    errorResult.postValue(Event2(error ?: VolleyError(result.toString())))
                }
            }
        }
    }

    /**
     * The current instant in UTC, so the accepted-at stamp does not depend on the device's time
     * zone.
     */
    private fun currentDateTime(): DateTime = DateTime().toDateTime(DateTimeZone.UTC)

    /** The time the terms are accepted at, as the terms helper stamps it. */
    internal val currentDateTime: DateTime get() = currentDateTime()

    /** The VIN that the vehicle id the user typed was looked up to (empty before a lookup succeeds). */
    internal var lookedUpVin: String = DSADF.dsadg("", "")

    /** The VIN of the vehicle the user added by hand, once its profile is completed. */
    internal var defaultVehicleManuallyAdded: String? = null

    // The results the terms and VIN helpers post, under the names they write them by
    internal val _dealerLinkResult: MutableLiveData<Event2<Unit>> get() = dealerLinkResult
    internal val _errorResult: MutableLiveData<Event2<Throwable>> get() = errorResult
    internal val _legalLoading: MutableLiveData<Boolean> get() = legalLoading
    internal val _vinLoading: MutableLiveData<Boolean> get() = vinLoading
    internal val _vehicleResult: MutableLiveData<Event2<VehicleDetailsFromVinResponse>> get() = vehicleResult

    /**
     * Submits the accepted legal content, unless a submission is running or no last name is set.
     * Country and state fall back to the registration parameters when not given.
     */
    fun sendLegalContent(
        type: LegalContent? = null,
        countryISO2: String? = null,
        state: String? = null,
        num: String? = this.num,
        idType: String? = this.idType,
    ) {
        // Does nothing, and reports nothing, while a submission is running or when lastName has no
        // text.
        if (legalLoading.value != true && lastName.hasValue()) {
            val name = lastName
            val udid = FcaApplication.deviceInfo().udid()
            // An argument without text falls back to the registration parameters, and the result
            // is null when those are absent too.
            val country = if (countryISO2.hasValue()) countryISO2 else registerParams?.country
            val regionOrState = if (state.hasValue()) state else registerParams?.state
            // Assigned inside the coroutine before it is read, so it is never read uninitialised.
            lateinit var response: ApiResult<DefaultResponse>
            // Set before the launch, so a second call on the main thread is refused even before
            // the coroutine starts.
            legalLoading.value = true
            viewModelScope.launch {
                response = repo.acceptTermsAndCompleteProfile(
                    legalContent = type,
                    acceptedAt = currentDateTime(),
                    num = num,
                    idType = idType,
                    udid = udid,
                    name = name,
                    countryISO2 = country,
                    regionOrState = regionOrState,
                )
                // Cleared before either result is set, so anyLoading is false when observers
                // react.
                legalLoading.value = false
                val error = (response as? ApiResult.Failure)?.error
                // A success, or any result that is not a Failure, is treated as accepted and
                // signals dealerLinkResult.
                if (error == null) {
                    dealerLinkResult.value = Event2(Unit)
                } else {
                    errorResult.value = Event2(error)
                }
            }
        }
    }

    /** Stores the checked state of the given legal document. */
    fun setConsent(type: LegalContentType, checked: Boolean) {
        // postValue applies the change later on the main thread, so hasConsent called right after
        // this may still return the old state.
        consentByType[type]?.postValue(checked)
    }

    /**
     * An unmapped type gets a fresh LiveData holding false that nothing else updates.
     */
    fun consentState(type: LegalContentType): LiveData<Boolean> =
        consentByType[type] ?: MutableLiveData(false)

    fun hasConsent(type: LegalContentType): Boolean = consentByType[type]?.value == true

    /**
     * With no types passed this returns false.
     */
    fun hasAnyConsent(vararg types: LegalContentType): Boolean =
        types.toList().any { consentByType[it]?.value == true }

    fun setPhoneInput(value: String) {
        phoneInput.value = value
    }

    val phoneValue: LiveData<String> get() = phoneInput

    fun setPinInput(value: String) {
        pinInput.value = value
    }

    val pin: LiveData<String> get() = pinInput

    fun updateOtpCode(value: String) {
        otpCode.value = value
    }

    val otpValue: LiveData<String> get() = otpCode

    /**
     * Stores the code and whether it was verified. fetchCreditCardOtp sends both with its next
     * request.
     */
    fun submitOtp(verified: Boolean, code: String) {
        AppLog.d("EnrollmentViewModel: OTP value updated")
        otpCode.value = code
        otpVerified = verified
    }

    fun isConnectedAndVerified(): Boolean {
        val vehicle = vehicleDetails
        // False whenever no vehicle details are loaded.
        return vehicle != null && vehicle.isConnectedVehicle() && userSession.isVerified()
    }

    fun setTaxId(number: String, isCpf: Boolean) {
        num = number
        idType = (if (isCpf) TaxType.CPF else TaxType.CNPJ).value
    }

    /**
     * Needs both the remote-config flag and a loaded connected vehicle. Missing details give
     * false.
     */
    fun isArbitrationConfigEnabled(): Boolean {
        if (remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
            val vehicle = vehicleDetails
            if (vehicle != null && vehicle.isConnectedVehicle()) {
                return true
            }
        }
        return false
    }

    /**
     * Runs the arbitration helper on ioDispatcher. A null result means no configuration was
     * returned.
     */
    suspend fun fetchArbitrationConfig(): ArbitrationCCCData? = withContext(ioDispatcher) {
        arbitrationCccLambda()
    }

    /**
     * Opens the marketplace's credit card capture page for the vehicle with the arbitration and card
     * capture sections switched on as given; posts its page (creditCardResultData), or the resend
     * event (resendResultData) when the vehicle or the page can't be had.
     */
    fun startArbitrationFlow(registerArbitration: Boolean, registerCardCapture: Boolean) {
        viewModelScope.launch {
            // When there is no VIN, lastName is passed in its place.
            creditCardEnrollLambda(vehicleDetails?.vin ?: lastName, registerArbitration, registerCardCapture)
        }
    }

    suspend fun isArbitrationOrCccEnabled(): Boolean {
        val data = fetchArbitrationConfig()
        AppLog.d("arbitrationAndCCC arbitrationCCCConfiguration:$data")
        val vehicle = vehicleDetails
        // Needs a non-null config that enables arbitration or card capture, plus a loaded
        // connected vehicle.
        return data != null && data.isArbitrationOrCCCEnabled() && vehicle != null && vehicle.isConnectedVehicle()
    }

    // endregion ---------------------------------------------

    /** Requests the credit card enrollment OTP for the e-mail, or the last name when no e-mail is set. */
    fun fetchCreditCardOtp(
        isResend: Boolean = false,
        useOtp: Boolean = false,
        phoneValue: String = email.takeIf { it.hasValue() } ?: lastName
    ) {
        // Runs on ioDispatcher, which is why every update in this block uses postValue. The
        // phoneValue default is worked out when the call is made.
        viewModelScope.launch(ioDispatcher) {
            // Set to true before the request and back to false in both callbacks, so anyLoading
            // covers the whole request.
            cardSaved.postValue(true)
            repo.requestCreditCardEnrollOTP(
                phoneNumber = phoneValue,
                isResend = isResend,
                useOtp = useOtp,
                isVerified = otpVerified,
                otp = otpCode.value,
                onSuccess = { data ->
                    cardSaved.postValue(false)
                    if (isResend) {
                        // A resend posts only the resend event, and the returned data is dropped.
                        // A first request posts the data instead.
                        resendResult.postValue(Event2(Unit))
                    } else {
                        creditCardResult.postValue(Event2(data))
                    }
                },
                onError = {
                    cardSaved.postValue(false)
                    errorResult.postValue(Event2(it))
                }
            )
        }
    }

    /**
     * Read from EnrollmentCallAgentFragment's "call an agent" button (AppUtils.openUrl): the "tel:" URL of the call centre
     * stored for the enrolling vehicle's VIN, its primary number or the secondary one when that is blank (as
     * AssistViewModel.getPrimaryCallCenterNumber picks it); "tel:" alone, the empty dialler, when none is stored.
     */
    fun formatVehicle(): String {
        val vin = vehicleDetails?.vin
        // runBlocking holds the calling thread until the lookup on ioDispatcher returns. A missing
        // VIN skips the lookup and yields an empty list.
        val callCenters = if (vin.hasValue()) runBlocking(ioDispatcher) { repo.getAssistsByVinSync(vin!!) } else emptyList()
        // Takes the first call centre, in stored order, that has a usable number. Its primary
        // number is used unless it is blank, in which case the secondary number is used.
        val number = callCenters.asSequence()
            .flatMap { it.callCenterList.orEmpty().asSequence() }
            .map { if (it.primaryNumber.isNullOrBlank()) it.secondaryNumber else it.primaryNumber }
            .firstOrNull { !it.isNullOrBlank() }
        // Whitespace is stripped, so "1 234 567" becomes "tel:1234567".
        return "tel:" + number.orEmpty().filterNot { it.isWhitespace() }
    }

    fun getVehicleDescription(): String = repo.getVehicleDescription(vehicleDetails)

    fun trackVehicleOrder(
        language: String = FcaApplication.languageCode().lowercase(),
        market: String? = null,
        type: LegalContentType = LegalContentType.VOT,
        countryISO2: String? = this.countryISO2,
        state: String? = this.state,
    ) {
        // Returns while a legal content request is already marked as loading.
        if (contentLoading.value == true) return
        contentLoading.postValue(true)
        // On success the content is delivered through legalResultData, the same LiveData that
        // legalResult exposes. On failure the error goes to errorResult.
        viewModelScope.launch {
            repo.fetchLegalContentAndTerms(
                language = language,
                market = market,
                type = type,
                countryISO2 = countryISO2,
                state = state,
                onSuccess = {
                    contentLoading.value = false
                    legalContent.value = Event2(it)
                },
                onError = {
                    contentLoading.value = false
                    errorResult.value = Event2(it)
                }
            )
        }
    }
}
