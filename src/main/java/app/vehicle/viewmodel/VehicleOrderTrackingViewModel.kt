/*
 * Backs the vehicle order tracking screen. It pairs the stored vehicles with the selected one, and
 * it fetches legal content through ConsentApi, posting results or errors wrapped in Event2. On
 * creation it reads a remote-config JSON value to set loadingState for the preferred country. The
 * loading LiveData keeps legal content fetches from overlapping.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2
import app.util.ConsentApi
import app.util.SafeJsonReader
import app.util2.combineLiveDataArray
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinEnrollmentFlowVisible
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class VehicleOrderTrackingViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    config: FirebaseRemoteConfig = Firebase.remoteConfig,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository = repository, remoteConfig = config) {
    /**
     * Pairs every vehicle with whether it is the currently selected one.
     */
    val vehicleMatches: LiveData<List<Pair<VehicleDetails, Boolean>>?> =
        combineLiveDataArray(
            arrayOf(
                repository.observeVehicleDetails(),
                vehicleDetailsLiveData
            )
        ) combine@{ args: Array<Any?> ->
            val vehicleDetails = args[1] as? VehicleDetails ?: return@combine null
            // Without a selected vehicle there is nothing to compare against, so the whole result
            // is null rather than an all-false list.
            val vehicle = vehicleDetails.vehicle ?: return@combine null
            // Matching is by VIN: with stored vehicles A and B and B selected, the result is [(A,
            // false), (B, true)].
            return@combine when (val specifiedVehicles = args[0] as? List<VehicleDetails>) {
                null -> null
                else -> specifiedVehicles.map { details -> details to (details.vehicle?.vin == vehicle.vin) }
            }
        }

    /**
     * The flag is evaluated once, on first access of isAddNewVinEnabled, so later remote config
     * changes don't affect this instance.
     */
    private val addNewVinFlag: Lazy<Boolean> = lazy { isAddNewVinEnrollmentFlowVisible(config) }
    val isAddNewVinEnabled: Boolean get() = addNewVinFlag.value
    val loadingState = MutableStateFlow(false)
    /**
     * These are the defaults for fetchLegalContent; lowercasing with Locale.ROOT keeps the result
     * independent of the device locale.
     */
    var countryCode: String = DSADF.dsadg("", "").lowercase(Locale.ROOT)
    var languageCode: String = DSADF.dsadg("", "").lowercase(Locale.ROOT)

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    private val legalContentResult = MutableLiveData<Event2<LegalContentAndTerms>>()
    val legalContentResults: LiveData<Event2<LegalContentAndTerms>> = legalContentResult

    private val legalContentError = MutableLiveData<Event2<Unit>>()
    val legalContentErrors: LiveData<Event2<Unit>> = legalContentError

    /**
     * Fetch legal content for the configuration.
     *
     * @param primaryCode  primary content code.
     * @param secondaryCode the secondary level of content.
     * @param type         legal content type, VOT by default
     * @param countryCode  the country code
     * @param languageCode the language code
     */
    fun fetchLegalContent(
        primaryCode: String = FcaApplication.brand().lowercase(Locale.ROOT),
        secondaryCode: String? = null,
        type: LegalContentType = LegalContentType.VOT,
        countryCode: String? = this.countryCode,
        languageCode: String? = this.languageCode
    ) {
        // A call made while a fetch is in progress does nothing; the flag is cleared only at the
        // end of the coroutine.
        if (loadingLiveData.value == true) return

        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val endpoint = type.endpoint
            // Any result other than Success posts a Unit error event.
            when (val result = ConsentApi.fetchLegalContent(primaryCode, secondaryCode, endpoint, countryCode, languageCode, userSession, repository)) {
                is ApiResult.Success -> when (type) {
                    // Only VOT content is delivered. A successful fetch of another type posts
                    // nothing, but it still clears loading.
                    LegalContentType.VOT -> legalContentResult.postValue(Event2(result.value))
                    else -> {
                        // other content types are not handled
                    }
                }
                else -> legalContentError.postValue(Event2(Unit))
            }
            // This runs after both branches, so loading resets whether or not the result was a
            // success.
            loadingLiveData.postValue(false)
        }
    }

    init {
        // This runs on the injected dispatcher (IO by default) because preferences are read
        // synchronously.
        viewModelScope.launch(dispatcher) {
            // The country is null when there are no preferences or no country, and uppercased
            // otherwise.
            val locale = repository.getPreferencesSync()?.country?.uppercase(Locale.ROOT)
            val configData = config.getString(DSADF.dsadg("", ""))
            AppLog.appendLog("[VehicleOrderTracking] country: $locale , configData: $configData")
            // loadingState is set to false whenever readBoolean yields null.
            loadingState.update { SafeJsonReader.readBoolean(locale, configData) ?: false }
        }
    }
}
