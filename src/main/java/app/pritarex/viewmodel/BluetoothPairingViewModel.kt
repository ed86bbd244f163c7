/*
 * Loads Bluetooth pairing data for the selected vehicle in steps: systems, devices for a system,
 * software details, and features with a quick pairing guide. Each step is published to observers
 * through its own LiveData, with the payload wrapped in Event2. Every public load method reads
 * vehicle and locale values on the calling thread, sets loading to true, launches a coroutine in
 * viewModelScope that calls a private fetch wrapper, and clears loading when done. The shared
 * loading flag makes the load methods mutually exclusive, so a call made while any load is in
 * flight is dropped, not queued. The fetch wrappers turn a VolleyError from the repository into
 * ApiResult.Failure, and the callers route that failure to timeoutEvent or errorEvent.
 */
package app.pritarex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.locale.resolveLocale
import app.util.Event2
import app.util2.isTimeoutError
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BluetoothPairingViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
) : ViewModelBase(repository) {
    /**
     * Each private mutable holder is written only inside this class, and observers get the
     * read-only LiveData view declared right after it.
     */
    private val mutableSystems = MutableLiveData<Event2<BPSystemsResponse>>()
    val systemsResponse: LiveData<Event2<BPSystemsResponse>> = mutableSystems

    private val mutableDevices = MutableLiveData<Event2<BPDevicesResponse>>()
    val devicesResponse: LiveData<Event2<BPDevicesResponse>> = mutableDevices

    private val mutableSoftware = MutableLiveData<Event2<BPSoftwareDetails>>()
    val softwareDetailsLive: LiveData<Event2<BPSoftwareDetails>> = mutableSoftware

    private val mutableQuickPairingGuide = MutableLiveData<Event2<BPGetQuickPairingGuideResponse>>()
    val quickPairingGuide: LiveData<Event2<BPGetQuickPairingGuideResponse>> = mutableQuickPairingGuide

    private val mutableFeatures = MutableLiveData<Event2<BPGetFeaturesResponse>>()
    val featuresResponse: LiveData<Event2<BPGetFeaturesResponse>> = mutableFeatures

    /**
     * Also serves as the guard checked at the top of every load method. It is set before launch
     * and reset at the end of the coroutine, on both the Success and ApiResult.Failure paths.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * There are two error channels. timeoutEvent fires when the failure carries a VolleyError that
     * isTimeoutError reports as a timeout, and errorEvent fires for every other failure, including
     * a Failure built without an error for a missing id.
     */
    private val mutableGeneralError = MutableLiveData<Event2<Unit>>()
    val errorEvent: LiveData<Event2<Unit>> = mutableGeneralError
    private val mutableConnectionError = MutableLiveData<Event2<Unit>>()
    val timeoutEvent: LiveData<Event2<Unit>> = mutableConnectionError

    fun loadSystems() {
        // Returns silently while another load is running and sends no event, so the caller has to
        // retry after loading turns false.
        if (mutableLoading.value == true) return
        // A missing brand or model becomes an empty string and a missing year becomes 0, so the
        // request is still sent rather than skipped.
        val brand = userSession.getSelectedVehicle().brandCode.orEmpty()
        val year = userSession.getSelectedVehicle().year ?: 0
        val model = userSession.getSelectedVehicle().model.orEmpty()
        // Market comes from DSADF.dsadg when the VIN of the loaded vehicle details equals a
        // DSADF.dsadg value; otherwise it is the selected vehicle's market, with null turned into
        // an empty string.
        val market = if (vehicleDetailsLiveData.value?.vehicle?.vin == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.getSelectedVehicle().market.orEmpty()
        val language = resolveLocale(DSADF.dsadg("", "")).language

        // Set synchronously before launch, so a second call on the same thread already sees true
        // and is blocked.
        mutableLoading.value = true
        viewModelScope.launch {
            when (val result = fetchSystems(brand, year, model, market, language)) {
                is ApiResult.Success -> mutableSystems.value = Event2(result.value)
                is ApiResult.Failure ->
                    if ((result.value as? VolleyError)?.isTimeoutError() == true) mutableConnectionError.value = Event2(Unit)
                    else mutableGeneralError.value = Event2(Unit)
                // fetchSystems returns only Success or Failure, so this branch does nothing.
                ApiResult.Loading -> Unit
            }
            mutableLoading.value = false
        }
    }

    fun loadDevices(systemId: String?) {
        if (mutableLoading.value == true) return
        val brand = userSession.getSelectedVehicle().brandCode.orEmpty()
        val year = userSession.getSelectedVehicle().year ?: 0
        val model = userSession.getSelectedVehicle().model.orEmpty()
        val market = if (vehicleDetailsLiveData.value?.vehicle?.vin == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.getSelectedVehicle().market.orEmpty()
        val language = resolveLocale(DSADF.dsadg("", "")).language

        mutableLoading.value = true
        viewModelScope.launch {
            // A null systemId skips the network and becomes a Failure with no error inside, which
            // is reported through errorEvent, never timeoutEvent.
            val result = if (systemId == null) ApiResult.Failure()
            else fetchDevices(brand, year, model, market, language, systemId)

            when (result) {
                is ApiResult.Success -> mutableDevices.value = Event2(result.value)
                is ApiResult.Failure ->
                    if ((result.value as? VolleyError)?.isTimeoutError() == true) mutableConnectionError.value = Event2(Unit)
                    else mutableGeneralError.value = Event2(Unit)
                ApiResult.Loading -> Unit
            }
            mutableLoading.value = false
        }
    }

    fun loadSoftwareDetails(softwareId: Int?) {
        if (mutableLoading.value == true) return
        val market = if (vehicleDetailsLiveData.value?.vehicle?.vin == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.getSelectedVehicle().market.orEmpty()
        val language = resolveLocale(DSADF.dsadg("", "")).language

        mutableLoading.value = true
        viewModelScope.launch {
            // Same rule as loadDevices: a null softwareId sends no request and ends in errorEvent.
            val result = if (softwareId == null) ApiResult.Failure()
            else fetchSoftwareDetails(market, language, softwareId)

            when (result) {
                is ApiResult.Success -> mutableSoftware.value = Event2(result.value)
                is ApiResult.Failure ->
                    if ((result.value as? VolleyError)?.isTimeoutError() == true) mutableConnectionError.value = Event2(Unit)
                    else mutableGeneralError.value = Event2(Unit)
                ApiResult.Loading -> Unit
            }
            mutableLoading.value = false
        }
    }

    /**
     * systemId and deviceId are required, while softwareId may be null and goes only to the
     * features request. If either required id is missing, errorEvent fires and neither request is
     * sent.
     */
    fun loadFeaturesAndGuide(systemId: Int?, deviceId: Int?, softwareId: Int?) {
        if (mutableLoading.value == true) return
        val market = if (vehicleDetailsLiveData.value?.vehicle?.vin == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.getSelectedVehicle().market.orEmpty()
        val language = resolveLocale(DSADF.dsadg("", "")).language

        mutableLoading.value = true
        viewModelScope.launch {
            if (systemId == null || deviceId == null) {
                mutableGeneralError.value = Event2(Unit)
            } else {
                try {
                    // Both requests run in parallel; only a failed guide request is reported.
                    val featuresDeferred = async { fetchFeatures(market, language, systemId, deviceId, softwareId) }
                    val quickPairingGuideDeferred = async { fetchQuickPairingGuide(market, language, systemId, deviceId) }

                    // A failed features request sends no error event, and mutableFeatures keeps
                    // its previous value. Awaiting features first does not hold back the guide,
                    // which was started alongside it.
                    when (val featuresResult = featuresDeferred.await()) {
                        is ApiResult.Success -> mutableFeatures.value = Event2(featuresResult.value)
                        else -> { }
                    }
                    when (val quickPairingGuideResult = quickPairingGuideDeferred.await()) {
                        is ApiResult.Success -> mutableQuickPairingGuide.value = Event2(quickPairingGuideResult.value)
                        is ApiResult.Failure ->
                             if ((quickPairingGuideResult.value as? VolleyError)?.isTimeoutError() == true) mutableConnectionError.value = Event2(Unit)
                             else mutableGeneralError.value = Event2(Unit)
                        ApiResult.Loading -> Unit
                    }
                } catch (e: VolleyError) {
                    mutableGeneralError.value = Event2(Unit)
                }
            }
            // Reset only after both awaits, so loading stays true until the slower of the two
            // requests finishes.
            mutableLoading.value = false
        }
    }

    /**
     * Uses the same id rule as loadFeaturesAndGuide, but a features failure is reported here with
     * timeout detection, and no guide is requested.
     */
    fun loadFeatures(systemId: Int?, deviceId: Int?, softwareId: Int?) {
        if (mutableLoading.value == true) return
        val market = if (vehicleDetailsLiveData.value?.vehicle?.vin == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.getSelectedVehicle().market.orEmpty()
        val language = resolveLocale(DSADF.dsadg("", "")).language

        mutableLoading.value = true
        viewModelScope.launch {
            val result =
                if (systemId == null || deviceId == null)
                    ApiResult.Failure()
                else
                    fetchFeatures(market, language, systemId, deviceId, softwareId)

            when (result) {
                is ApiResult.Success -> mutableFeatures.value = Event2(result.value)
                is ApiResult.Failure ->
                    if ((result.value as? VolleyError)?.isTimeoutError() == true) mutableConnectionError.value = Event2(Unit)
                    else mutableGeneralError.value = Event2(Unit)
                ApiResult.Loading -> Unit
            }
            mutableLoading.value = false
        }
    }

    private suspend fun fetchSystems(
        brand: String,
        year: Int,
        model: String,
        market: String,
        language: String,
    ) = coroutineScope {
        // Runs the repository call inside coroutineScope and turns a thrown VolleyError into a
        // Failure that carries it. Any other exception propagates to the coroutine launched by the
        // caller and skips the loading reset.
        try {
            ApiResult.Success(repository.fetchBpSystems(brand, year, model, market, language))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    private suspend fun fetchDevices(
        brand: String,
        year: Int,
        model: String,
        market: String,
        language: String,
        systemId: String,
    ) = coroutineScope {
        try {
            // systemId is passed as a String here, while the other requests take Int ids.
            ApiResult.Success(repository.fetchBpDevices(brand, year, model, market, language, systemId))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    private suspend fun fetchSoftwareDetails(
        market: String,
        language: String,
        softwareId: Int,
    ) = coroutineScope {
        try {
            // The caller has already replaced a null softwareId with an early Failure, so only
            // non-null ids reach the repository.
            ApiResult.Success(repository.fetchSoftwareDetails(market, language, softwareId))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    private suspend fun fetchQuickPairingGuide(
        market: String,
        language: String,
        systemId: Int,
        deviceId: Int,
    ) = coroutineScope {
        try {
            // Runs concurrently with fetchFeatures under the same parent coroutine in
            // loadFeaturesAndGuide.
            ApiResult.Success(repository.fetchQuickPairingGuide(market, language, systemId, deviceId))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    private suspend fun fetchFeatures(
        market: String,
        language: String,
        systemId: Int,
        deviceId: Int?,
        softwareId: Int?,
    ) = coroutineScope {
        try {
            // deviceId and softwareId are handed to the repository as they are, nulls included.
            // Both callers have already checked deviceId for null, but softwareId can still be
            // null here.
            ApiResult.Success(repository.fetchFeatures(market, language, systemId, deviceId, softwareId))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
}
