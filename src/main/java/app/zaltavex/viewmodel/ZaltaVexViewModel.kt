/*
 * Loads a ZaltaVex response through ZaltaVexLoader, publishes either the response or a failure
 * event, and reads the user's first name and country from stored preferences. resolveNextStep then
 * picks a ZaltavexNextStepType from the session state, country lists in remote config, the
 * dashboard flag and the add-VIN entry point. One-shot results are wrapped in Event, and both
 * fetching and step emission are gated by canNavigate. The country is null until
 * loadUserPreferences runs, and until then every config eligibility check returns false.
 */
package app.zaltavex.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.PimsSessionManager
import app.data.repository.VehicleRepository2
import app.data.repository.ZaltaVexLoader
import app.util.Event2 as Event
import app.util2.matchesFirstRegex
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexNextStepInfo
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltavexNextStepType
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinEntryPointVisible
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

/**
 * View model which determines the zaltavex step that has to be displayed next.
 * It also loads the user's first name and country from the preferences.
 */
class ZaltaVexViewModel(
        service: VehicleRepository2 = FcaApplication.service,
        remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
        private val connectionState: PimsSessionManager? = FcaApplication.pimsSessionManager,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val dashboardEnabled: Boolean = isEnrollmentVisibleEmea()
) : ViewModelBase(service, remoteConfig = remoteConfig) {
    /**
     * Set only by resolveNextStep, and only while canNavigate holds true.
     */
    private val _nextStep = MutableLiveData<Event<ZaltaVexNextStepInfo>>()
    val nextStep: LiveData<Event<ZaltaVexNextStepInfo>> = _nextStep

    private val _response = MutableLiveData<Event<ZaltaVexResponse>>()
    val response: LiveData<Event<ZaltaVexResponse>> = _response

    /**
     * Whether fetching and emitting the next step is currently allowed.
     */
    private val canNavigate = MutableLiveData(true)

    /**
     * True while the fetchNextStep coroutine runs; fetchNextStep also reads it to refuse
     * overlapping fetches.
     */
    private val _loading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = _loading

    /**
     * Emitted once for every loader result that is not ApiResult.Success.
     */
    private val _failure = MutableLiveData<Event<Unit>>()

    val failure: LiveData<Event<Unit>> = _failure

    private val _firstName = MutableLiveData<String>()
    val firstName: LiveData<String> = _firstName

    /**
     * Starts as null, so isEligibleInConfig and isCountryListed return false until
     * loadUserPreferences has set it.
     */
    private val _country = MutableStateFlow<String?>(null)
    val country: StateFlow<String?> = _country

    private val _bridgeStatus = MutableLiveData<Event<Boolean>>()
    val bridgeStatus: LiveData<Event<Boolean>> = _bridgeStatus

    private val _submitStatus = MutableLiveData<Event<Boolean>>()
    val submitStatus: LiveData<Event<Boolean>> = _submitStatus

    /**
     * Only posts the value for observers; nothing in this class reads bridgeStatus back.
     */
    fun postBridgeStatus(status: Boolean) {
        _bridgeStatus.value = Event(status)
    }

    fun postSubmitStatus(status: Boolean) {
        _submitStatus.value = Event(status)
    }

    /**
     * Marks loading, runs the loader, loads preferences, then publishes the response or a failure
     * and clears loading, all on the main-thread scope.
     */
    fun fetchNextStep() {
        // Skip while a fetch is already in progress or when navigation is not allowed
        if (_loading.value == true || canNavigate.value != true) return
        _loading.value = true

        viewModelScope.launch {
            val result = ZaltaVexLoader(service)()
            // Runs whatever the result, so preferences are refreshed even when the loader fails.
            // Because it comes before the publish, observers of response already see the country
            // set.
            loadUserPreferences()
            when (result) {
                is ApiResult.Success -> _response.value = Event(result.value)
                else -> _failure.value = Event(Unit)
            }
            _loading.value = false
        }
    }

    /**
     * Loads and updates the user preferences (name + country)
     * by retrieving data from the local storage.
     */
    suspend fun loadUserPreferences() {
        // Each field is read with its own getPreferencesSync call on ioDispatcher. A missing first
        // name falls back to a DSADF value, while a missing country stays null.
        _firstName.value = withContext(ioDispatcher) { service.getPreferencesSync()?.firstName } ?: DSADF.dsadg("", "")
        _country.value = withContext(ioDispatcher) { service.getPreferencesSync()?.country }
    }

    /**
     * Returns the fallback when the input is null or blank (trimmed of chars up to ' '), fails
     * matchesFirstRegex, has no pattern match, or its first captured group is not exactly 11
     * characters long. For example, "   " yields the fallback.
     */
    fun extractVin(rawValue: String?): String? {
        val fallback = DSADF.dsadg("", "")
        return rawValue
            ?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
            ?.takeIf { it.matchesFirstRegex() }
            ?.let { Pattern.compile(DSADF.dsadg("", ""), Pattern.CASE_INSENSITIVE).toRegex().find(it) }
            ?.groupValues
            ?.get(1)
            ?.takeIf { it.length == 11 }
            ?: fallback
    }

    // Whether the session is connected and the user's country is listed in any entry
    // of the remote config object.
    fun isEligibleInConfig(): Boolean {
        // A missing session manager or an unconnected state returns false before any config
        // parsing.
        val s = connectionState ?: return false
        if (s.connectedState?.value != true) return false
        // Any parse problem, such as a missing key or an unexpected JSON type, is caught and
        // turned into false.
        return try {
            val country = _country.value ?: return false
            val json = remoteConfig.getString(DSADF.dsadg("", ""))
            val regions = JsonParser.parseString(json).asJsonObject
                .get(DSADF.dsadg("", "")).asJsonObject
            // Each region value must be an object holding a string array, and countries compare
            // case-insensitively, so "it" matches "IT".
            regions.entrySet().any { (_, regionEl) ->
                regionEl.asJsonObject
                    .get(DSADF.dsadg("", "")).asJsonArray
                    .any { el -> el.asString.equals(country, ignoreCase = true) }
            }
        } catch (_: Throwable) { false }
    }

    // Whether the user's country is listed in a country array of the remote config.
    fun isCountryListed(): Boolean {
        // Unlike isEligibleInConfig, this check ignores the connection state and walks three
        // nested objects down to the array.
        return try {
            val country = _country.value ?: return false
            val json = remoteConfig.getString(DSADF.dsadg("", ""))
            val countries = JsonParser.parseString(json).asJsonObject
                .get(DSADF.dsadg("", "")).asJsonObject
                .get(DSADF.dsadg("", "")).asJsonObject
                .get(DSADF.dsadg("", "")).asJsonArray
            countries.any { it.asString.equals(country, ignoreCase = true) }
        } catch (_: Throwable) { false }
    }


    /**
     * Precedence is bridge (config-eligible, not emulated), then dashboard, then the emulated
     * add-VIN step, then add-VIN or noVehicle.
     */
    fun resolveNextStep(fromEmulator: Boolean = false) {
        // Emulator requests skip the bridge branch entirely.
        val eligibleInConfig = !fromEmulator && isEligibleInConfig()
        var emulated = false
        val step : ZaltavexNextStepType
        if (eligibleInConfig) {
            step = ZaltavexNextStepType.sps_zaltavexBridge
        } else if (dashboardEnabled) {
            step = ZaltavexNextStepType.zaltavexDashboard
            // The emulated flag can only be true when fromEmulator was passed.
            emulated = fromEmulator
        } else if (fromEmulator && isEligibleInConfig()) {
            step = ZaltavexNextStepType.latam_iap_addNewVehicleVin
            emulated = fromEmulator
        } else {
            // Whether the add-VIN step is offered depends on remote config.
            step = if (isAddNewVinEntryPointVisible(remoteConfig))
                ZaltavexNextStepType.addNewVehicleVin
            else ZaltavexNextStepType.noVehicle
        }
        // A step resolved while canNavigate is false is dropped, not queued.
        if (canNavigate.value == true) {
            _nextStep.value = Event(ZaltaVexNextStepInfo(step, emulated))
        }
    }

    /**
     * Also gates fetchNextStep, which returns early while this is false.
     */
    fun setCanNavigate(can: Boolean) {
        canNavigate.value = can
    }

    @VisibleForTesting
    private fun noOpForTesting() {
    }
}
