/*
 * Holds the state behind a vehicle comfort-profile screen: one stored CpaResponse (profile plus
 * settings) and editable form fields for auto-on comfort, heated seat, heated steering and vented
 * seat. refresh loads the profile and settings in parallel into that response.
 * populateFromSettings turns the saved enums into switch, mode and level values, and buildSettings
 * turns those values back into a CpaSettings copy, which saveSettings sends after taking the
 * server's current version. submitName and fetchProfile run separate profile requests, each with
 * its own busy flag. The Changed and ModeValid checks compare a proposed switch state or mode
 * index with the stored response, and outcomes reach observers as LiveData values and Event2
 * signals.
 */
package app.cpa.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.isTimeoutError
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.AutoOnComfortRemote
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.CpaSeatSettingsDetails
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.Get
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.Get.CpaSettings
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.HeatedSeat
import com.zaldetra.global.myuconnect.model.cpa.CpaResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CpaViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    service: VehicleRepository2 = FcaApplication.Companion.service
) : ViewModelBase(service) {
    /**
     * Name that submitName sends. It is read again inside the coroutine when the request starts,
     * so it should stay unchanged while nameSaving is true.
     */
    var pendingName: String? = null

    var heatedSeatIndex: Int = 0
        private set
    var heatedSteeringIndex: Int = 0
        private set
    var ventedSeatIndex: Int = 0
        private set

    var autoOnComfortIndex: Int = 0
        private set

    /**
     * Receives the new CpaResponse after each refresh where at least one of the two calls returned
     * a non-null value.
     */
    private val mutableProfileResult = MutableLiveData<Event2<CpaResponse>>()
    val profileResult: LiveData<Event2<CpaResponse>> = mutableProfileResult

    /**
     * Busy flag shared by saveSettings and refresh, so only one of those two runs at a time. Each
     * method clears it when its coroutine ends.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableRefreshSuccess = MutableLiveData<Event2<Unit>>()
    val refreshSuccess: LiveData<Event2<Unit>> = mutableRefreshSuccess

    private val mutableRefreshError = MutableLiveData<Event2<Unit>>()
    val refreshError: LiveData<Event2<Unit>> = mutableRefreshError

    /**
     * The source of truth for the saved profile and settings. It lives in the SavedStateHandle
     * under the key from DSADF.dsadg and starts as null when nothing is stored there. Every read
     * in populateFromSettings, buildSettings and the comparison checks goes through it.
     */
    private val mutableCpaResponse = handle.getLiveData<CpaResponse?>(DSADF.dsadg("",""),null)
    val cpaResponse: LiveData<CpaResponse?> = mutableCpaResponse

    /**
     * Busy flag used only by submitName. A second submit is ignored while it is true.
     */
    private val mutableNameSaving = MutableLiveData<Boolean>()
    val nameSaving: LiveData<Boolean> = mutableNameSaving

    private val mutableNameUpdated = MutableLiveData<Event2<Unit>>()
    val nameUpdated: LiveData<Event2<Unit>> = mutableNameUpdated

    private val mutableNameUpdateFailed = MutableLiveData<Event2<Unit>>()
    val nameUpdateFailed: LiveData<Event2<Unit>> = mutableNameUpdateFailed

    private val mutableNameSent = MutableLiveData<Event2<Unit>>()
    val nameSent: LiveData<Event2<Unit>> = mutableNameSent

    private val mutableUsername = MutableLiveData<String?>()
    val username: LiveData<String?> = mutableUsername

    private val mutableLanguage = MutableLiveData<String?>()
    val language: LiveData<String?> = mutableLanguage

    /**
     * The form fields below are public MutableLiveData so the UI can write them directly.
     * buildSettings reads them back when it builds the settings to save.
     */
    val autoOnComfortEnabled = MutableLiveData<Boolean>()

    /**
     * Mode index for auto-on comfort: 1 means RemoteStart and 0 means AllStarts. Null means there
     * is no saved value, and buildSettings then sends null.
     */
    val autoOnComfortMode = MutableLiveData<Int?>()

    val heatedSeatEnabled = MutableLiveData<Boolean>()

    /**
     * Mode index for the heated seat: 0 means Low, 1 means Med (read together with
     * heatedSeatLevel) and 2 means Hi.
     */
    val heatedSeatMode = MutableLiveData<Int?>()

    /**
     * Only matters when heatedSeatMode is 1: 0 gives Off, 1 gives Med, 2 gives Hi, and any other
     * value gives Low. populateFromSettings always resets it to 1.
     */
    val heatedSeatLevel = MutableLiveData<Int?>()

    val heatedSteeringEnabled = MutableLiveData<Boolean>()

    val heatedSteeringMode = MutableLiveData<Int?>()

    /**
     * Only matters when heatedSteeringMode is not 2: 0 gives Off, and any other value gives Hi.
     */
    val heatedSteeringLevel = MutableLiveData<Int?>()

    val ventedSeatEnabled = MutableLiveData<Boolean>()

    /**
     * Mode index for the vented seat: 1 means Hi and 0 means Low.
     */
    val ventedSeatMode = MutableLiveData<Int?>()

    private val mutableSettingsFailed = MutableLiveData<Event2<Unit>>()
    val settingsFailed: LiveData<Event2<Unit>> = mutableSettingsFailed

    private val mutableSettingsSaved = MutableLiveData<Event2<Unit>>()
    val settingsSaved: LiveData<Event2<Unit>> = mutableSettingsSaved

    /**
     * Stays true once any real change is recorded, because markUsernameChanged never writes false.
     * Only populateFromSettings resets it.
     */
    private val mutableUsernameChanged = MutableLiveData<Boolean>(false)
    val usernameChanged: LiveData<Boolean> = mutableUsernameChanged

    /**
     * Cleared at the start of every refresh and set to true only after a successful fetchProfile.
     */
    private val mutableConsent = MutableLiveData<Boolean>(false)
    val consent: LiveData<Boolean> = mutableConsent

    private val mutableProfileError = MutableLiveData<Event2<Unit>>()
    val profileError: LiveData<Event2<Unit>> = mutableProfileError

    private val mutableProfileNetworkError = MutableLiveData<Event2<Unit>>()
    val profileNetworkError: LiveData<Event2<Unit>> = mutableProfileNetworkError

    private val mutableProfileSaved = MutableLiveData<Event2<Unit>>()
    val profileSaved: LiveData<Event2<Unit>> = mutableProfileSaved

    /**
     * Busy flag used only by fetchProfile.
     */
    private val mutableProfileLoading = MutableLiveData<Boolean>()
    val profileLoading: LiveData<Boolean> = mutableProfileLoading

    // Fills the form values from the saved settings
    fun populateFromSettings() {
        // Every chained read below is null-safe, so a missing response or category yields null
        // values and null modes instead of throwing.
        val cpaResponse = mutableCpaResponse.value
        val vehicleSettingsSettings = cpaResponse?.settings?.categories?.vehicleSettings?.settings
        mutableUsername.value = vehicleSettingsSettings?.profileUsername
        mutableLanguage.value = vehicleSettingsSettings?.language
        val autoOnComfortRemote = vehicleSettingsSettings?.autoOnComfortRemote
        // The when branches map the enum to a small case number, with -1 for null. Two cases,
        // enabled and mode, are then derived from this number.
        val autoOnComfortCase = when (autoOnComfortRemote) {
            null -> -1
            AutoOnComfortRemote.Off -> 1
            AutoOnComfortRemote.RemoteStart -> 2
            AutoOnComfortRemote.AllStarts -> 3
        }
        // Enabled only for RemoteStart or AllStarts, so Off and null both leave the switch off.
        autoOnComfortEnabled.value = autoOnComfortCase != -1 && autoOnComfortCase != 1
        // Off and AllStarts both give mode 0 and RemoteStart gives 1. A saved Off therefore comes
        // back as AllStarts only if the user turns the switch on.
        autoOnComfortMode.value = if (autoOnComfortCase != -1) {
            if (autoOnComfortCase != 2) 0 else 1
        } else {
            null
        }
        val cpaSeatSettingsDetails: CpaSeatSettingsDetails? = cpaResponse?.settings?.categories?.seatSettings?.settings
        val heatedSeat = cpaSeatSettingsDetails?.heatedSeat
        val heatedSeatCase = when (heatedSeat) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        // The switch is on for Hi, Med or Low and off for Off or null.
        heatedSeatEnabled.value = heatedSeatCase != -1 && heatedSeatCase != 1
        // Hi gives 2, Med gives 1, and both Low and Off give 0. Example: a saved Med gives mode 1,
        // and with level 1 buildSettings turns it back into Med.
        heatedSeatMode.value = if (heatedSeatCase != -1) {
            if (heatedSeatCase != 2) {
                if (heatedSeatCase != 3) 0 else 1
            } else {
                2
            }
        } else {
            null
        }
        // Set to 1 so that a mode-1 (Med) seat round-trips as Med in buildSettings.
        heatedSeatLevel.value = 1
        val heatedSteeringWheel = cpaSeatSettingsDetails?.heatedSteeringWheel
        val heatedSteeringCase = when (heatedSteeringWheel) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        heatedSteeringEnabled.value = heatedSteeringCase != -1 && heatedSteeringCase != 1
        // Uses the same Hi=2, Med=1, Low/Off=0 mapping as the heated seat. buildSettings, however,
        // turns any enabled mode other than 2 into Hi while the level is 1.
        heatedSteeringMode.value = if (heatedSteeringCase != -1) {
            if (heatedSteeringCase != 2) {
                if (heatedSteeringCase != 3) 0 else 1
            } else {
                2
            }
        } else {
            null
        }
        heatedSteeringLevel.value = 1
        val ventedSeat = cpaSeatSettingsDetails?.ventedSeat
        val ventedSeatCase = when (ventedSeat) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        ventedSeatEnabled.value = ventedSeatCase != -1 && ventedSeatCase != 1
        // Only Hi maps to 1. Off, Med and Low all give 0, which buildSettings sends as Low when
        // the switch is on.
        ventedSeatMode.value = if (ventedSeatCase != -1) {
            if (ventedSeatCase != 2) 0 else 1
        } else {
            null
        }
        // Loading from settings discards any earlier username edit flag.
        mutableUsernameChanged.value = false
    }

    // Saved settings with the current form values applied
    val buildSettings: CpaSettings?
        get() {
            // Returns null when there is no stored response or no settings in it, and saveSettings
            // then does nothing. The result is a copy with unrelated fields, such as language,
            // kept from the stored settings.
            val cpaResponse = mutableCpaResponse.value
            val cpaSettings = cpaResponse?.settings
            val vehicleSettings = cpaSettings?.categories?.vehicleSettings
            val vehicleSettings2  = vehicleSettings?.settings
            val username = mutableUsername.value
            // A null mode means the feature had no saved value, so null is sent, whatever the
            // switch says. Example: the switch is on and the mode is 0, which gives AllStarts.
            val autoOnComfortRemote = if (autoOnComfortMode.value == null) {
                null
            } else if (autoOnComfortEnabled.value != true) {
                AutoOnComfortRemote.Off
            } else {
                if (autoOnComfortMode.value?.equals(1) == true) {
                    AutoOnComfortRemote.RemoteStart
                } else {
                    AutoOnComfortRemote.AllStarts
                }
            }
            // Only autoOnComfortRemote and profileUsername are replaced. The stored language is
            // kept, even though the form also exposes a language value.
            val copiedVehicleSettingsSettings = vehicleSettings2?.copy(autoOnComfortRemote = autoOnComfortRemote, profileUsername = username)

            // Checks run in a fixed order: a null mode gives null, a switch that is off gives Off,
            // then the mode index decides, and only mode 1 looks at heatedSeatLevel.
            val heatedSeat = if (heatedSeatMode.value == null) {
                null
            } else if (heatedSeatEnabled.value != true) {
                HeatedSeat.Off
            } else {
                if (heatedSeatMode.value?.equals(0) == true) {
                    HeatedSeat.Low
                } else if (heatedSeatMode.value?.equals(2) == true) {
                    HeatedSeat.Hi
                } else {
                    if (heatedSeatLevel.value?.equals(0) == true) {
                        HeatedSeat.Off
                    } else if (heatedSeatLevel.value?.equals(1) == true) {
                        HeatedSeat.Med
                    } else if (heatedSeatLevel.value?.equals(2) == true) {
                        HeatedSeat.Hi
                    } else {
                        HeatedSeat.Low
                    }
                }
            }
            // Example: the switch is on, the mode is 0 and the level is 1 (the default after
            // populateFromSettings), which gives Hi. Only a level of 0 gives Off.
            val heatedSteeringWheel = if (heatedSteeringMode.value == null) {
                null
            } else if (heatedSteeringEnabled.value != true) {
                HeatedSeat.Off
            } else {
                if (heatedSteeringMode.value?.equals(2) == true) {
                    HeatedSeat.Hi
                } else if (heatedSteeringLevel.value?.equals(0) == true) {
                    HeatedSeat.Off
                } else {
                    HeatedSeat.Hi
                }
            }
            // If the switch is on, mode 1 gives Hi and anything else gives Low.
            val ventedSeat = if (ventedSeatMode.value == null) {
                null
            } else if (ventedSeatEnabled.value != true) {
                HeatedSeat.Off
            } else {
                if (ventedSeatMode.value?.equals(1) == true) {
                    HeatedSeat.Hi
                } else {
                    HeatedSeat.Low
                }
            }
            val categories = cpaSettings?.categories
            val vehicleSettings3 = categories?.vehicleSettings?.copy(settings = copiedVehicleSettingsSettings)
            val seatSettings = categories?.seatSettings
            // Builds a new seat details object from the three computed values, rather than copying
            // the stored one. The version is left as stored, and saveSettings replaces it.
            return cpaSettings?.copy(
                categories = categories?.copy(
                    vehicleSettings = vehicleSettings3,
                    seatSettings = seatSettings?.copy(
                        settings = CpaSeatSettingsDetails(
                            heatedSeat,
                            heatedSteeringWheel,
                            ventedSeat
                        )
                    )
                )
            )
        }

    /**
     * Does nothing while loading is true or when buildSettings is null. In the null case the
     * loading flag is never set.
     */
    fun saveSettings() {
        if (mutableLoading.value != true) {
            val vin = userSession.getVin()
            val settings = buildSettings ?: return
            mutableLoading.value = true
            viewModelScope.launch {
                var settingsStack: CpaSettings = settings
                // Fetches the server's current settings first so the update carries its version.
                // If this call fails, that failure becomes the final result and no update is sent.
                var apiResult: ApiResult<*>? = service.getCpaSettings(vin)
                if (apiResult is ApiResult.Success) {
                    val currentVersion = apiResult.value as CpaSettings?
                    if (currentVersion != null) {
                        settingsStack = settingsStack.copy(version = currentVersion.version)
                    }
                    // The update is sent only after a successful fetch. A null value from that
                    // fetch keeps the version that buildSettings produced.
                    apiResult = service.updateCpaSettings(vin, settingsStack)
                    if (apiResult is ApiResult.Success) {
                        // A successful update is followed by a re-fetch, and the re-fetched
                        // settings become the stored ones. A null result from the repository is
                        // turned into a Failure, so the save is reported as failed.
                        apiResult = service.getCpaSettings(vin)
                            ?: ApiResult.Failure<Nothing>(Exception(DSADF.dsadg("","")))
                    }
                }
                // Only a successful final fetch counts as saved. Any failure at any of the three
                // steps posts settingsFailed instead.
                when (apiResult) {
                    is ApiResult.Success -> {
                        updateSettings(apiResult.value as CpaSettings?)
                        mutableSettingsSaved.value = Event2(Unit)
                    }
                    else -> {
                        mutableSettingsFailed.value = Event2(Unit)
                    }
                }
                // Runs after every branch, so the busy flag is always released.
                mutableLoading.value = false
            }
        }
    }

    /**
     * Skipped while a save or another refresh holds the loading flag.
     */
    fun refresh() {
        if (mutableLoading.value != true) {
            val vin = userSession.getVin()
            mutableLoading.value = true
            viewModelScope.launch {
                // Both requests start together, and the awaits below only collect their results.
                val profileDeferred = async { service.getCpaProfile(vin) }
                val settingsDeferred = async { service.getCpaSettings(vin) }
                // Consent is cleared before the results arrive, so only a later fetchProfile sets
                // it again.
                setConsent(false)
                val profileResult = profileDeferred.await()
                val settingsResult = settingsDeferred.await()
                // A Success with a null value counts as no data.
                val profileSuccess = profileResult is ApiResult.Success && profileResult.value != null
                val settingsSuccess = settingsResult is ApiResult.Success && settingsResult.value != null
                if (profileSuccess || settingsSuccess) {
                    val profile = (profileResult as? ApiResult.Success)?.value
                    val settings = (settingsResult as? ApiResult.Success)?.value
                    // Partial success is accepted: the side that failed is stored as null.
                    // Example: the profile succeeds and the settings time out, which gives
                    // CpaResponse(profile, null).
                    val newResponse = CpaResponse(profile, settings)
                    mutableCpaResponse.value = newResponse
                    mutableProfileResult.value = Event2(newResponse)
                } else if (hasNetworkError(profileResult, settingsResult)) {
                    // Reached only when neither side returned data and at least one failure was a
                    // Volley timeout.
                    mutableRefreshError.value = Event2(Unit)
                } else {
                    mutableRefreshSuccess.value = Event2(Unit)
                }
                mutableLoading.value = false
            }
        }
    }

    /**
     * Returns true if either result is a Failure whose error is a VolleyError that reports a
     * timeout. The settings result is checked first, and that check ends early when it is true.
     * Failures that are not Volley errors count as no network error.
     */
    fun hasNetworkError(
        profileResult: ApiResult<Get.CpaProfile>,
        settingsResult: ApiResult<Get.CpaSettings>
    ): Boolean {
        var timeout = false
        if (settingsResult is ApiResult.Failure) {
            val volleyError = settingsResult.error
            timeout = volleyError is VolleyError && volleyError.isTimeoutError()
        }
        if (timeout) return true
        var failureTimeout = false
        if (profileResult is ApiResult.Failure) {
            val volleyError = profileResult.error
            failureTimeout = volleyError is VolleyError && volleyError.isTimeoutError()
        }
        return failureTimeout
    }

    fun submitName() {
        val name = pendingName
        if (name != null) {
            // A null or blank name does nothing. A request that is already in flight also blocks a
            // new submit.
            if (name.isBlank()) return
            val saving = mutableNameSaving.value
            if (saving == true) return

            val vin = userSession.getVin()
            mutableNameSaving.value = true

            viewModelScope.launch {
                // On a timeout failure nameUpdateFailed is posted. Success is handled in the next
                // branch.
                when (val result = service.postAsyncOperationWithKey(vin, pendingName!!)) {
                    is ApiResult.Failure -> {
                        val err = result.error
                        if (err is VolleyError && err.isTimeoutError()) {
                            mutableNameUpdateFailed.value = Event2(Unit)
                        } else {
                            mutableNameUpdated.value = Event2(Unit)
                        }
                        mutableNameSaving.value = false
                    }
                    is ApiResult.Success -> {
                        // Reload the profile after the update
                        val refreshResult = service.getCpaProfile(vin)
                        // The new profile is stored only if the reload succeeds with a non-null
                        // value. The stored settings are kept as they were, and nameSent is posted
                        // either way.
                        if (refreshResult is ApiResult.Success) {
                            refreshResult.value?.let {
                                val updatedResponse = CpaResponse(
                                    it,
                                    mutableCpaResponse.value?.settings
                                )

                                mutableCpaResponse.value = updatedResponse
                            }
                        }
                        mutableNameSent.value = Event2(Unit)
                        mutableNameSaving.value = false
                    }
                    else -> {
                        // Covers ApiResult values that are neither Success nor Failure: only the
                        // busy flag is released, and no event is posted.
                        mutableNameSaving.value = false
                    }
                }
            }
        }
    }

    /**
     * Runs only when no other profile fetch holds profileLoading. It is separate from the loading
     * flag, so it can run alongside refresh or saveSettings.
     */
    fun fetchProfile() {
        if (mutableProfileLoading.value != true) {
            val vin = userSession.getVin()
            mutableProfileLoading.value = true
            viewModelScope.launch {
                // A timeout posts profileNetworkError, and any other failure posts profileError. A
                // success sets consent and posts profileSaved. Other result kinds only release the
                // busy flag.
                when (val result = service.postAsyncOperation(vin)) {
                    is ApiResult.Failure -> {
                        val err = result.error
                        if (err is VolleyError && err.isTimeoutError()) {
                            mutableProfileNetworkError.value = Event2(Unit)
                        } else {
                            mutableProfileError.value = Event2(Unit)
                        }
                    }
                    is ApiResult.Success -> {
                        setConsent(true)
                        mutableProfileSaved.value = Event2(Unit)
                    }
                    else -> {}
                }
                mutableProfileLoading.value = false
            }
        }
    }

    fun setCpaResponse(response: CpaResponse?) {
        mutableCpaResponse.setIfDifferent(response)
    }

    /**
     * Replaces only the settings and keeps the stored profile. If no response is stored, it stays
     * null.
     */
    private fun updateSettings(settings: CpaSettings?) {
        val response = mutableCpaResponse.value
        mutableCpaResponse.value = response?.copy(settings = settings)
    }
    /**
     * Blank input is ignored. The change flag is set before the value is assigned, so the
     * comparison is against the previous username.
     */
    fun setUsername(username: String) {
        if (!username.isBlank()) {
            markUsernameChanged(username != mutableUsername.value)
            mutableUsername.value = username
        }
    }

    /**
     * A null argument is stored as false.
     */
    fun setConsent(value: Boolean?) {
        mutableConsent.value = value == true
    }

    fun markUsernameChanged(changed: Boolean) {
        // Only a true value is written, so passing false never clears an earlier change.
        if (changed) {
            mutableUsernameChanged.value = changed
        }
    }

    // True when the switch state differs from the saved enabled state
    fun autoOnComfortChanged(status: Boolean): Boolean {
        // Returns true when the proposed switch state differs from the saved one. The saved state
        // is on only for RemoteStart or AllStarts. Example: saved AllStarts with status true gives
        // false, and saved Off with status true gives true.
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.vehicleSettings?.settings?.autoOnComfortRemote
        val modeCase = when (mode) {
            null -> -1
            AutoOnComfortRemote.Off -> 1
            AutoOnComfortRemote.RemoteStart -> 2
            AutoOnComfortRemote.AllStarts -> 3
        }
        return if(modeCase != -1 && modeCase != 1) {
            !status
        } else status
    }

    /**
     * When the saved value is RemoteStart or AllStarts, returns true if the index differs from the
     * one populateFromSettings assigns to it (1 and 0). A saved Off always gives false, and with
     * no saved value any non-null index gives true.
     */
    fun isAutoOnComfortModeValid(index: Int?): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.vehicleSettings?.settings?.autoOnComfortRemote
        val modeCase = when (mode) {
            null -> -1
            AutoOnComfortRemote.Off -> 1
            AutoOnComfortRemote.RemoteStart -> 2
            AutoOnComfortRemote.AllStarts -> 3
        }
        return when (modeCase) {
            1 -> false
            2 -> index != 1
            3 -> index != 0
            else -> index != null
        }
    }

    /**
     * Uses the same rule as autoOnComfortChanged: the saved heated seat counts as on for Hi, Med
     * or Low.
     */
    fun heatedSeatChanged(status: Boolean): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.heatedSeat
        val modeCase = when (mode) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        return if(modeCase != -1 && modeCase != 1) {
            !status
        } else status
    }

    fun isHeatedSeatModeValid(index: Int?): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.heatedSeat
        // Index 1 is always accepted, 0 is rejected only when the saved value is Low, and 2 only
        // when it is Hi. A null index is accepted only when something is saved, and any other
        // index is rejected.
        return when (index) {
            null -> mode != null
            0 -> mode != HeatedSeat.Low
            1 -> true
            2 -> mode != HeatedSeat.Hi
            else -> false
        }
    }

    /**
     * The saved steering heat counts as on for Hi, Med or Low. The result is true when the
     * proposed switch state differs from that.
     */
    fun heatedSteeringChanged(status: Boolean): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.heatedSteeringWheel
        val modeCase = when (mode) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        return if(modeCase != -1 && modeCase != 1) {
            !status
        } else status
    }

    fun isHeatedSteeringModeValid(index: Int?): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.heatedSteeringWheel
        // Indexes 0 and 1 are always accepted. Index 2 is rejected only when Hi is saved.
        return when (index) {
            null -> mode != null
            0 -> true
            1 -> true
            2 -> mode != HeatedSeat.Hi
            else -> false
        }
    }

    /**
     * Applies the same switch comparison to the saved vented seat value.
     */
    fun ventedSeatChanged(status: Boolean): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.ventedSeat
        val modeCase = when (mode) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        return if(modeCase != -1 && modeCase != 1) {
            !status
        } else status
    }

    /**
     * A saved Off always gives false, Hi rejects index 1, and Low rejects index 0. For Med or no
     * saved value, any non-null index gives true.
     */
    fun isVentedSeatModeValid(index: Int?): Boolean {
        val response = mutableCpaResponse.value
        val mode = response?.settings?.categories?.seatSettings?.settings?.ventedSeat
        val modeCase = when (mode) {
            null -> -1
            HeatedSeat.Off -> 1
            HeatedSeat.Hi -> 2
            HeatedSeat.Med -> 3
            HeatedSeat.Low -> 4
        }
        return when (modeCase) {
            1 -> false
            2 -> index != 1
            4 -> index != 0
            else -> index != null
        }
    }
}
