/*
 * Drives a vehicle's data-sharing consent screen. loadVehicle reads stored preferences and the
 * vehicle for a VIN on the dispatcher, sets the third-party and LCFS toggle fields, may fetch LCFS
 * legal content, and emits which tab to open first. The screen writes thirdPartyStatus and
 * lcfsStatus, hasPendingChanges compares them with the loaded vehicle, and saveConsents posts them
 * and reports the outcome as a one-shot banner event. loadVehicle must run before saveConsents
 * because vin is lateinit, and reset clears its once-only guard. A separate seen-map in
 * preferences, together with a remote flag, decides isConsentRequired.
 */
package app.vehicle.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AppSettings.Countries
import app.util.ConsentApi
import app.util.Event2 as Event
import app.util.PreferenceStore
import app.util.SecurePrefs
import app.util2.getVehicleDisplayName
import app.util2.isTimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.utils.ConsentProfilingStatus
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.BannerTypeData
import com.zaldetra.global.myuconnect.model.DSPStartDestination
import com.zaldetra.global.myuconnect.model.dataConsent.DataSharingPreferenceType
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The defaults pull shared singletons; tests can pass their own repository, remote config,
 * preferences and the dispatcher that loadVehicle runs on.
 */
class ConsentViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    val preferences: SharedPreferences = SecurePrefs.getPrefs(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

) : ViewModelBase(repository = repository, remoteConfig = remoteConfig) {

    /**
     * These are only starting values; loadVehicle overwrites both with lowercased values from the
     * stored preferences when they exist.
     */
    var country = DSADF.dsadg("", "").lowercase()
    var language = DSADF.dsadg("", "").lowercase()
    /**
     * This also acts as a guard: fetchLegalContent returns at once while it is true.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableBanner = MutableLiveData<Event<BannerTypeData>>()
    val banner: LiveData<Event<BannerTypeData>> = mutableBanner

    private var mutableVehicle = MutableLiveData<Vehicle?>()
    var vehicle: LiveData<Vehicle?> = mutableVehicle

    private val mutableSaved = MutableLiveData<Event<Unit>>()
    val saved: LiveData<Event<Unit>> = mutableSaved

    /**
     * One buffer slot lets tryEmit from the background coroutine succeed without suspending while
     * a collector is busy; there is no replay, so a collector that subscribes after the emit
     * misses it.
     */
    private val mutableDestinations = MutableSharedFlow<DSPStartDestination>(extraBufferCapacity = 1)
    val destinations: SharedFlow<DSPStartDestination> = mutableDestinations.asSharedFlow()

    private val mutableLegalContent = MutableStateFlow<LegalContentAndTerms?>(null)
    val legalContent: StateFlow<LegalContentAndTerms?> = mutableLegalContent.asStateFlow()

    private val mutableLegalError = MutableLiveData<Event<Unit>>()
    val legalError: LiveData<Event<Unit>> = mutableLegalError

    /**
     * Only loadVehicle and reset assign this, and saveConsents reads it, so saving before any load
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var vin: String
    /**
     * This makes loadVehicle run once until reset; a second call with another VIN is ignored.
     */
    private var loadStarted = false
    /**
     * Null means the stored status was missing or neither ACCEPTED nor DECLINED; saveConsents
     * sends null as DECLINED.
     */
    var thirdPartyStatus: Boolean? = null
    var lcfsStatus: Boolean? = null
    /**
     * This is true only when the vehicle carries an LCFS consent and the remote flag is on.
     */
    var lcfsAvailable: Boolean = false
        private set

    /**
     * Set after every save that returns Success or Failure; only reset clears it.
     */
    var pendingSave = false

    /** The forms the account screen asks by. */
    fun isPendingSave(): Boolean = pendingSave

    fun isLcfsAvailable(): Boolean = lcfsAvailable

    fun loadVehicle(vin: String) {
        if (loadStarted) return
        loadStarted = true
        this.vin = vin
        // The vehicle is published with postValue because this runs off the main thread, so
        // vehicle.value can lag behind the fields set below.
        viewModelScope.launch(dispatcher) {
            val prefs: Preferences? = repository.getPreferencesSync()
            prefs?.let {
                country = it.country.lowercase()
                // Countries.localeFor may map the pair to another language code; when it returns
                // null, the stored language is kept.
                language = Countries.localeFor(country, it.language.lowercase())
                    ?: it.language.lowercase()
            }
            val vehicle = repository.findVehicleByVin(vin)
            mutableVehicle.postValue(vehicle)
            // remoteConfig.getBoolean returns false for an unknown key, so a missing flag hides
            // LCFS.
            lcfsAvailable = vehicle?.consents?.lcfs != null && remoteConfig.getBoolean(DSADF.dsadg("", ""))
            thirdPartyStatus = vehicle?.consents?.thirdPartyProfiling?.status?.let { statusToBoolean(it) }
            lcfsStatus = vehicle?.consents?.lcfs?.status?.let { statusToBoolean(it) }
            if (lcfsAvailable) {
                // When getVehicleDisplayName returns null, the lowercased app brand is used as the
                // name.
                val vehicleName = getVehicleDisplayName(vehicle) ?: FcaApplication.brand.lowercase()
                fetchLegalContent(vehicleName, vehicle?.sdp, LegalContentType.LCFS, country, language)
            }
            // The LCFS tab opens first when LCFS is available; otherwise the third-party tab
            // opens.
            val tabIndex = if (lcfsAvailable) DSPStartDestination.Lcfs(vin) else DSPStartDestination.ThirdParty(vin)
            mutableDestinations.tryEmit(tabIndex)
        }
    }

    fun reset() {
        loadStarted = false
        lcfsStatus = null
        thirdPartyStatus = null
        lcfsAvailable = false
        vin = DSADF.dsadg("", "")
        pendingSave = false
    }

    /**
     * Only LCFS results are stored; content of other types is fetched and discarded, but a failure
     * of any type still raises legalError.
     */
    fun fetchLegalContent(vehicleName: String, sdp: String? = null, type: LegalContentType = LegalContentType.LCFS, country: String? = null, language: String? = null) {
        // A second call is dropped while one is in flight, and also while saveDataSharing has
        // loading set.
        if (mutableLoading.value == true) return
        mutableLoading.postValue(true)
        // This runs on viewModelScope's main dispatcher, unlike loadVehicle, which uses the
        // injected one.
        viewModelScope.launch {
            val result = ConsentApi.fetchLegalContent(vehicleName, sdp, type.endpoint, country, language, userSession, repository)
            if (result is ApiResult.Success) {
                val content = result.data
                when (type) {
                    LegalContentType.LCFS -> {
                        mutableLegalContent.update { content }
                    }
                    else -> {}
                }
            } else {
                mutableLegalError.postValue(Event(Unit))
            }
            // Loading is cleared after both outcomes, so the guard above opens again.
            mutableLoading.postValue(false)
        }
    }


    /**
     * Checks if there are unsaved changes compared to the current [vehicle] LiveData values.
     */
    fun hasPendingChanges(): Boolean {
        val vehicleThirdPartyStatus = vehicle.value?.consents?.thirdPartyProfiling?.status?.let { statusToBoolean(it) }
        val vehicleLcfsStatus = vehicle.value?.consents?.lcfs?.status?.let { statusToBoolean(it) }
        // The LCFS difference counts only when LCFS is available. For example, stored ACCEPTED
        // (true) with the toggle at false returns true, while a changed LCFS toggle with
        // lcfsAvailable false is ignored.
        return vehicleThirdPartyStatus != thirdPartyStatus || (lcfsAvailable && vehicleLcfsStatus != lcfsStatus)
    }

    fun notifySaved() {
        mutableSaved.postValue(Event(Unit))
    }

    fun saveConsents() {
        // Null and false both save as DECLINED; LCFS is sent only when available and is null
        // otherwise.
        val thirdParty = if (thirdPartyStatus == true) DataSharingPreferenceType.ACCEPTED else DataSharingPreferenceType.DECLINED
        val lcfs = if (lcfsAvailable) {
            if (lcfsStatus == true) DataSharingPreferenceType.ACCEPTED else DataSharingPreferenceType.DECLINED
        } else null
        saveDataSharing(thirdParty, lcfs, vin)
    }

    /**
     * Only the two final states map to booleans; any other status gives null, meaning no choice is
     * shown.
     */
    private fun statusToBoolean(status: ConsentProfilingStatus): Boolean? {
        return when (status) {
            ConsentProfilingStatus.ACCEPTED -> true
            ConsentProfilingStatus.DECLINED -> false
            else -> null
        }
    }

    fun saveDataSharing(thirdPartyConsent: DataSharingPreferenceType, lcfsConsent: DataSharingPreferenceType?, vin: String) {
        // This uses value rather than postValue, so the method must be called on the main thread.
        mutableLoading.value = true
        viewModelScope.launch {
            val seapUserId = userSession.loadSeapUserId()
            // The enum names are sent as strings, and a null LCFS consent leaves that field null.
            val request = PostDataSharingRequest(thirdPartyConsent.name, lcfsConsent?.name)
            val res = repository.postDataSharing(seapUserId, vin, request)
            mutableLoading.value = false
            if (res is ApiResult.Success) {
                // update the local vehicle entry with the saved consents
                val status = when (thirdPartyConsent) {
                    DataSharingPreferenceType.ACCEPTED -> ConsentProfilingStatus.ACCEPTED
                    DataSharingPreferenceType.DECLINED -> ConsentProfilingStatus.DECLINED
                }
                val lcfsStatus = lcfsConsent?.let {
                    when (it) {
                        DataSharingPreferenceType.ACCEPTED -> ConsentProfilingStatus.ACCEPTED
                        DataSharingPreferenceType.DECLINED -> ConsentProfilingStatus.DECLINED
                    }
                }
                // lcfsStatus is null when no LCFS consent was sent.
                repository.updateConsentStatus(vin, status, lcfsStatus)
                pendingSave = true
                mutableBanner.value = Event(BannerTypeData.Success(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
            } else if (res is ApiResult.Failure) {
                pendingSave = true
                // Only a VolleyError that isTimeoutError recognizes gets the Timeout banner; every
                // other failure shows Error. A result that is neither Success nor Failure shows no
                // banner.
                if ((res.error as? VolleyError)?.isTimeoutError() == true) {
                    mutableBanner.value = Event(BannerTypeData.Timeout(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
                } else {
                    mutableBanner.value = Event(BannerTypeData.Error(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
                }
            }
        }
    }


    /**
     * Mark a specific key as used using flag
     */
    fun markAsSeen(key: String) {
        // The whole seen-map lives under one key: it is read, or started empty when missing, then
        // the key is set true and the map is written back. Marking the same key twice is harmless.
        var map: MutableMap<String, Boolean> = PreferenceStore.getValue<MutableMap<String, Boolean>>(preferences, DSADF.dsadg("", "")) ?: mutableMapOf()
        map[key] = true
        PreferenceStore.putValue(preferences, DSADF.dsadg("", ""), map)
    }

    /**
     * Returns true when the remote flag is enabled and [tag] has not been marked as seen.
     */
    fun isConsentRequired(tag: String?): Boolean {
        val isUsed = if (tag != null) {
            val map = PreferenceStore.getValue<MutableMap<String, Boolean>>(preferences, DSADF.dsadg("", ""))
            // A missing map or tag counts as not seen, and a null tag is never looked up, so it
            // always counts as unseen.
            map?.get(tag) ?: false
        } else false
        // Consent is required only while the remote flag is on and the tag is still unseen.
        return (remoteConfig.getBoolean(DSADF.dsadg("", "")) && !isUsed)
    }
}
