/*
 * Holds the dynamic range map settings for the current vehicle. loadSettings fetches them into a
 * state flow, the screen sets selectedItem, and saveSelected sends a patch only when the derived
 * status differs, then merges the accepted item back into that state. Each new settings value is
 * written to preferences as one boolean, true when any of the three enabled flags is true.
 * drmStatus combines vehicle details, privacy mode, settings and the loading flag into one status.
 * Loading and saving share loadingState, so while either runs, both return at once.
 */
package app.drm.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.DispatcherProvider
import app.util.DispatcherProvider2
import app.util.Event2
import app.util.PreferenceStore
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmPhevSettings
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmVehicleStatus
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DrmSettingsViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    private val preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.context),
    private val dispatchers: DispatcherProvider = DispatcherProvider2()
) : ViewModelBase(repository) {
    /**
     * True only when the vehicle's DRM service is not NO_DRM and its privacy mode is not ACTIVE.
     */
    val drmEnabled: LiveData<Boolean> = vehicleDetailsLiveData.map {
        it.isDrmAvailable()
    }

    /**
     * Null until the first successful fetch; the status helpers turn null into SNA.
     */
    private val settingsState = MutableStateFlow<DrmSettingsItem?>(null)
    init {
        // Every new settings value is mirrored into the preferences
        settingsState.onEach {
            // persistDrmEnabled skips null, so preferences keep the last non-null result.
            it.persistDrmEnabled()
        }.launchIn(viewModelScope + dispatchers.getMainDispatcher())
    }
    /**
     * True while a fetch or patch is in flight; loadSettings and saveSelected both check it first.
     */
    private val loadingState = MutableStateFlow(false)
    val loading: Flow<Boolean> = loadingState
    /**
     * The public type is a read-only Flow; loadSettings casts it back to write a new Event2 on
     * each failed fetch.
     */
    val fetchFailures: Flow<Event2<Unit>?> =
        MutableStateFlow<Event2<Unit>?>(null)
    val saveFailures: Flow<Event2<Unit>?> =
        MutableStateFlow<Event2<Unit>?>(null)

    /**
     * Read once at construction; if details are not loaded yet the DSADF value is used, and later
     * detail changes never update it.
     */
    private val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", "")
    /**
     * Privacy mode outranks loading, which outranks the fuel-type result: a PHEV with
     * isEnabledPHEV true and range GAS gives PHEV_GAS, but PRIVACY_MODE whenever privacy is
     * ACTIVE. Nothing is emitted until every source has a value.
     */
    val drmStatus = combineTransform(
        vehicleDetailsLiveData.asFlow(),
        privacyModeLiveData.asFlow(),
        settingsState,
        loading
    ) { vehicleDetails, privacyMode, drmSettings, isLoading ->
        val status = when {
            privacyMode == PrivacyMode.ACTIVE -> DrmVehicleStatus.PRIVACY_MODE
            isLoading -> DrmVehicleStatus.LOADING
            VehicleMapUtils.isFuelTypeOne(vehicleDetails?.vehicle) -> drmSettings.bevStatus()
            VehicleMapUtils.isFuelTypeTwo(vehicleDetails?.vehicle) -> drmSettings.phevStatus()
            else -> drmSettings.iceStatus()
        }
        emit(status)
    }

    fun submitDrmStatus(
        enabledIceDrm: Boolean,
        ignitionStatus: IgnitionStatus?,
        enabledICE: Boolean,
        enabledPHEV: Boolean,
        enabledBEV: Boolean,
        cta: Boolean = false
    ) {
        // Launched outside viewModelScope, so clearing the view model does not cancel it; the
        // result is not read.
        GlobalScope.launch(dispatchers.getDefaultDispatcher()) {
            repository.updateDrmStatus(
                accessToken = userSession.accessToken,
                vin = vin,
                enabledIceDrm = enabledIceDrm,
                ignitionStatus = ignitionStatus,
                enabledICE = enabledICE,
                enabledPHEV = enabledPHEV,
                enabledBEV = enabledBEV,
                cta = cta
            )
        }
    }

    fun loadSettings() {
        // Calls made during a running request are dropped, not queued.
        if (loadingState.value) return

        val token = userSession.accessToken

        // Set before launching, so a second call made before the coroutine starts is rejected.
        loadingState.value = true
        viewModelScope.launch(dispatchers.getMainDispatcher()) {
            val result = repository.fetchDrmSettings(vin)
            if (result is ApiResult.Success) {
                // Replacing the value triggers the preference write and a new drmStatus.
                settingsState.value = result.data
            } else {
                (fetchFailures as MutableStateFlow).value = Event2(Unit)
            }
            // Cleared after both success and failure.
            loadingState.value = false
        }
    }

    var pending: Boolean = false

    var selectedItem: DrmSettingsItem? = null

    fun saveSelected() {
        if (loadingState.value) return

        // Reset on every call that passes the loading check, even when nothing is sent.
        pending = false

        val item = selectedItem
        // Example: an ICE vehicle with stored isEnabledICE true and item isEnabledICE true gives
        // ICE_ON for both, so no request is made.
        if (item == null || !hasChanged(item)) return

        val token = userSession.accessToken

        loadingState.value = true
        viewModelScope.launch(dispatchers.getMainDispatcher()) {
            val result = repository.patchDrmSettings(vin, item)
            if (result is ApiResult.Success) {
                mergeItem(item)
                // Cleared only on success, so after a failure the item stays selected for another
                // save.
                selectedItem = null
            } else {
                (saveFailures as MutableStateFlow).value = Event2(Unit)
            }
            loadingState.value = false
        }
    }

    // Fields missing from the saved item are taken from the current settings
    private fun mergeItem(item: DrmSettingsItem) {
        // Example: current PHEV true with GAS and item PHEV null with EV merge to PHEV true with
        // EV; with no settings loaded, the item is stored as is.
        settingsState.value = settingsState.value?.run {
            DrmSettingsItem(
                item.isEnabledPHEV ?: isEnabledPHEV,
                item.isEnabledBEV ?: isEnabledBEV,
                item.isEnabledICE ?: isEnabledICE,
                item.rangeToDisplayPHEV ?: rangeToDisplayPHEV,
                item.chargeLevelPercentageEV ?: chargeLevelPercentageEV
            )
        } ?: item
    }

    fun DrmSettingsItem?.iceStatus() = when {
        this == null -> DrmVehicleStatus.SNA
        isEnabledICE == true -> DrmVehicleStatus.ICE_ON
        else -> DrmVehicleStatus.ICE_OFF
    }

    fun DrmSettingsItem?.bevStatus() = when {
        this == null -> DrmVehicleStatus.SNA
        // Charge levels other than 100 or 80, such as 90, give BEV_OFF even when enabled.
        isEnabledBEV == true && chargeLevelPercentageEV == 100 -> DrmVehicleStatus.BEV_100
        isEnabledBEV == true && chargeLevelPercentageEV == 80 -> DrmVehicleStatus.BEV_80
        else -> DrmVehicleStatus.BEV_OFF
    }

    fun DrmSettingsItem?.phevStatus() = when {
        this == null -> DrmVehicleStatus.SNA
        isEnabledPHEV == true && rangeToDisplayPHEV == DrmPhevSettings.COMBINED -> DrmVehicleStatus.PHEV_COMBINED
        isEnabledPHEV == true && rangeToDisplayPHEV == DrmPhevSettings.GAS -> DrmVehicleStatus.PHEV_GAS
        isEnabledPHEV == true && rangeToDisplayPHEV == DrmPhevSettings.EV -> DrmVehicleStatus.PHEV_EV
        else -> DrmVehicleStatus.PHEV_OFF
    }

    /**
     * True when no settings are loaded, false when details are null. Only derived statuses are
     * compared, so items differing only in fields the fuel type ignores count as unchanged.
     */
    fun hasChanged(item: DrmSettingsItem): Boolean =
        settingsState.value?.let { value ->
            val details = vehicleDetailsLiveData.value
            when {
                details == null -> false
                VehicleMapUtils.isFuelTypeOne(details.vehicle) -> value.bevStatus() != item.bevStatus()
                VehicleMapUtils.isFuelTypeTwo(details.vehicle) -> value.phevStatus() != item.phevStatus()
                else -> value.iceStatus() != item.iceStatus()
            }
        } ?: true

    private fun DrmSettingsItem?.persistDrmEnabled() {
        val item = this ?: return
        PreferenceStore.putValue(
            preferences, DSADF.dsadg("", ""),
            item.isEnabledBEV == true || item.isEnabledPHEV == true || item.isEnabledICE == true
        )
    }

    /**
     * With null details the privacy check passes, so the result rests on getDrmService alone.
     */
    private fun VehicleDetails?.isDrmAvailable() =
        VehicleMapUtils.getDrmService(this?.vehicle) != DrmService.NO_DRM &&
                this?.vehicle?.privacyMode != PrivacyMode.ACTIVE

}
