package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.AppLog
import app.util.ConsentApi
import app.util.Event2
import app.util.LegalTermsLoader
import app.util.AppSettings
import app.util.SafeJsonReader
import app.util2.replaceTokens
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for vehicle order tracking. Every constructor argument has a default, so it can be
 * built with no arguments, while tests can pass their own repository, remote config and
 * dispatcher. The two flag strings are read only when computing isLimited.
 */
class OrderTrackingViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    primaryFlag: String = DSADF.dsadg("", ""),
    secondaryFlag: String = DSADF.dsadg("", ""),
    val remoteConfig2: FirebaseRemoteConfig = Firebase.remoteConfig,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository) {

    private val _statusMessage = MutableLiveData<String?>()
    val statusMessage: LiveData<String?> = _statusMessage
    /**
     * Both LiveData come straight from the repository, so observers see repository updates without
     * this class posting them.
     */
    val vehicles: LiveData<List<VehicleDetails>> = repository.observeVehicleDetails()
    val preferences: LiveData<Preferences?> = repository.observePreferences()
    val primaryText = DSADF.dsadg("", "")
    val secondaryText = DSADF.dsadg("", "")
    val tertiaryText = DSADF.dsadg("", "")
    val footerText = DSADF.dsadg("", "")
    /**
     * Starts false and changes only after the init coroutine has read the remote config, so
     * collectors must expect a late update.
     */
    val availability = MutableStateFlow(false)

    /**
     * Evaluated once at construction from the two flags. When true, hasSmsQuota always returns
     * false, while hasEmailQuota does not look at it.
     */
    val isLimited =
        (primaryFlag == DSADF.dsadg("", "") && secondaryFlag != DSADF.dsadg("", "")) ||
            primaryFlag == DSADF.dsadg("", "")

    /**
     * These are mutable defaults that requestLegalTerms reads on each call that omits country or
     * language, so assigning them before the call changes the request.
     */
    var selectedCountry: String = DSADF.dsadg("", "").lowercase(Locale.ROOT)
    var selectedLanguage: String = DSADF.dsadg("", "").lowercase(Locale.ROOT)
    private val mutableLoading = MutableLiveData<Boolean>()
    private val mutableTermsResult = MutableLiveData<Event2<LegalContentAndTerms>>()
    private val mutableSubmitResult = MutableLiveData<Event2<Unit>>()
    val loading: LiveData<Boolean> = mutableLoading
    val termsResult: LiveData<Event2<LegalContentAndTerms>> = mutableTermsResult
    val submitResult: LiveData<Event2<Unit>> = mutableSubmitResult
    var accepted: Boolean = false

    init {
        viewModelScope.launch(dispatcher) {
            // The stored country is uppercased before the lookup. With no stored preferences it is
            // null and is still passed to the reader. A null result from the reader becomes false.
            val country = (repository.getPreferencesSync())?.country?.uppercase(Locale.ROOT)
            val configData = remoteConfig.getString(DSADF.dsadg("", ""))
            AppLog.appendLog("[VehicleOrderTracking] country: $country , configData: $configData")
            // Retries until the flag is stored atomically
            availability.update { SafeJsonReader.readBoolean(country, configData) ?: false }
        }
    }

    /**
     * Requires both that app settings are not restricted and that the remote config flag is on.
     * The restriction check comes first, so the flag is not read when restricted.
     */
    fun shouldShowBanner(): Boolean =
        !FcaApplication.settings().isRestricted() &&
            remoteConfig2.getBoolean(DSADF.dsadg("", ""))

    /**
     * True only when the config allows the operation, has a total limit above the current contact
     * count, and email or SMS still has room. For example, totalLimit 3 with 2 contacts passes the
     * total check, but with 3 contacts it fails whatever the per-type limits are. A null config
     * gives false.
     */
    fun canSendContact(
        config: NotificationContact.Get.ContactConfig?,
        contacts: List<NotificationContact.Get.Model>
    ): Boolean =
        config?.operationsAllowed?.contains(DSADF.dsadg("", "")) == true &&
            config.totalLimit != null &&
            config.totalLimit > contacts.size &&
            (hasEmailQuota(config, contacts) || hasSmsQuota(config, contacts))

    fun hasSmsQuota(
        config: NotificationContact.Get.ContactConfig?,
        contacts: List<NotificationContact.Get.Model>
    ): Boolean {
        val smsContacts = contacts.filter { it.contactType == DSADF.dsadg("", "") }
        // With no SMS-specific limit the total limit is used instead. So with totalLimit 2 and one
        // SMS contact, there is still quota.
        val smsLimit = config?.smsLimit ?: config?.totalLimit
        return !isLimited && smsLimit != null && smsLimit > smsContacts.size
    }

    fun hasEmailQuota(
        config: NotificationContact.Get.ContactConfig?,
        contacts: List<NotificationContact.Get.Model>
    ): Boolean {
        val emailContacts = contacts.filter { it.contactType == DSADF.dsadg("", "") }
        // Uses the same fallback as SMS: a null emailLimit uses totalLimit, and if both are null
        // there is no quota.
        val emailLimit = config?.emailLimit ?: config?.totalLimit
        return emailLimit != null && emailLimit > emailContacts.size
    }

    fun buildLabel(type: String?, value: String?): String {
        // Null and empty inputs are treated alike, each replaced by a fallback. When both then
        // match fixed strings, a fixed label is returned; otherwise the two are formatted into a
        // template.
        val safeType = type.orEmpty().ifEmpty { DSADF.dsadg("", "") }
        val safeValue = value.orEmpty().ifEmpty { DSADF.dsadg("", "") }
        return if (safeType == DSADF.dsadg("", "") && safeValue == DSADF.dsadg("", "")) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "").format(safeType, safeValue)
        }
    }

    /**
     * Only a count of exactly 1 picks singular. Zero, negative and other counts pick plural, and
     * null gets a separate fixed string.
     */
    fun pluralize(count: Int?, singular: String, plural: String): String =
        when (count) {
            1 -> singular
            null -> DSADF.dsadg("", "")
            else -> plural
        }

    /**
     * Runs on the IO dispatcher and posts the resulting URL to statusMessage. With no stored
     * preferences nothing is posted, and a null terms or URL posts null.
     */
    fun loadCountryConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getPreferencesSync()?.let { prefs ->
                val countryCode = prefs.country.lowercase(Locale.ROOT)
                val languageCode = prefs.language.lowercase(Locale.ROOT)
                // Falls back to the lowercased stored language when the country and language pair
                // has no locale mapping.
                val resolvedLanguage =
                    AppSettings.Countries.localeFor(countryCode, languageCode) ?: prefs.language.lowercase(Locale.ROOT)
                val vehicleKey = userSession.vehicle.subMakeOrMake.lowercase(Locale.ROOT)
                val terms = LegalTermsLoader.loadLegalTerms(
                    DSADF.dsadg("", ""),
                    userSession.vehicle.sdp,
                    vehicleKey,
                    countryCode,
                    session = userSession
                )
                val url = terms?.url?.replaceTokens(
                    vehicleKey.lowercase(Locale.ROOT),
                    countryCode,
                    resolvedLanguage,
                    true
                )
                _statusMessage.postValue(url)
            }
        }
    }

    fun requestLegalTerms(
        appCode: String = FcaApplication.appCode().lowercase(Locale.ROOT),
        referenceId: String? = null,
        type: LegalContentType = LegalContentType.VOT,
        country: String? = selectedCountry,
        language: String? = selectedLanguage
    ) {
        // Ignores the call while loading is already true, so a request in flight is not
        // duplicated.
        if (mutableLoading.value == true) return
        mutableLoading.postValue(true)
        viewModelScope.launch {
            val result = ConsentApi.fetchLegalTerms(
                appCode,
                referenceId,
                type.endpoint,
                country,
                language,
                userSession,
                repository
            )
            if (result is ApiResult.Success) {
                val data = result.data
                // A successful result is published only for the VOT type, and other types succeed
                // without posting anything. Any non-success posts a submitResult event instead.
                if (type == LegalContentType.VOT) {
                    mutableTermsResult.postValue(Event2(data))
                }
            } else {
                mutableSubmitResult.postValue(Event2(Unit))
            }
            // Loading is cleared after either branch, so a later call is accepted again.
            mutableLoading.postValue(false)
        }
    }

    /** Tracking the vehicle's order starts with its legal terms (VOT), handed on through [termsResult]. */
    fun trackVehicleOrder() = requestLegalTerms()

    /**
     * Stores the choice in the public accepted field, overwriting any earlier value.
     */
    fun recordAcceptance(accepted: Boolean) {
        this.accepted = accepted
    }
}
