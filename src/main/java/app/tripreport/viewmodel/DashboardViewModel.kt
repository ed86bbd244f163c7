/*
 * Builds the dashboard's UI state for the selected vehicle by deriving LiveData streams from
 * vehicleDetailsLiveData. Each vehicle emission switches to fresh trip report, eco coaching and
 * cached service-status sources for that VIN, while the enabled flags come from the vehicle's
 * services. Zip helpers merge these streams with unit preferences into a DashboardCardCase and a
 * set of boolean presentation flags. Two forever-observers registered in init feed the preferences
 * and clear the eco cache on each vehicle change, and onCleared removes both again.
 */
package app.tripreport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.service.MelleDorRepository2
import app.service.TripReportRepository
import app.util.ApiResult
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.hasServices
import app.util2.isFlightModeBrimeno
import app.util2.isPrivacyActive
import app.util2.zipLiveData2
import app.util2.zipLiveData4
import app.util2.zipLiveData6
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.tripreportV2.DashboardCardCase
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The two remote repositories are nullable; when one is null its load function returns null, so
 * switchMap drops the previous source and emits nothing new for that stream.
 */
class DashboardViewModel(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    private val tripReportRepository: TripReportRepository? = FcaApplication.createRemoteOperationsCache()?.tripReportRepository,
    private val melleDorRepository: MelleDorRepository2? = FcaApplication.createRemoteOperationsCache()?.melleDorRepository,
) : ViewModelBase(vehicleRepository) {

    /**
     * Shared singleton; loadTripState and loadEcoState observe entries in it by a key built from
     * the VIN.
     */
    val cacheStore = SubjectCache.getInstance()

    /**
     * switchMap detaches the previous vehicle's repository LiveData on every details change, so a
     * report for an old VIN cannot reach this stream afterwards.
     */
    val tripReport: LiveData<TripReportModel.TripReportV2?> =
        vehicleDetailsLiveData.switchMap { details -> loadTripReport(details) }

    var melleDor: LiveData<MelleDorModel.MelleDorV2?> =
        vehicleDetailsLiveData.switchMap { details -> loadMelleDor(details) }

    val tripReportEnabled: LiveData<Boolean> =
        vehicleDetailsLiveData.map { details -> hasTripReportService(details) }

    val melleDorEnabled: LiveData<Boolean> =
        vehicleDetailsLiveData.map { details -> hasMelleDorService(details) }

    /**
     * Written only by updatePreferences, which the forever observer on preferencesSource calls,
     * and read as the sixth input of dashboardCard.
     */
    private val unitPreferences: MutableLiveData<UnitPreferences> = MutableLiveData()
    /**
     * The user id is read once at construction, so a later change of user is not reflected here.
     */
    private val preferencesSource: LiveData<UnitPreferences?> =
        vehicleRepository.getUnitPreferences(userSession.getUserId())

    private val unitPreferencesObserver = Observer<UnitPreferences?> { updatePreferences(it) }

    /**
     * Kotlin runs property initializers in textual order, so this must stay below its six inputs;
     * moving it above them would hand null sources to the zip.
     */
    val dashboardCard: LiveData<DashboardCardCase> = tripReportEnabled.zipLiveData6(
        melleDorEnabled, tripReport, melleDor, vehicleDetailsLiveData, unitPreferences
    ) { eV, ecV, tr, eco, vd, prefs ->
        buildDashboardCard(eV, ecV, tr, eco, vd, prefs)
    }

    private val tripStateSource: LiveData<ApiResult<ChargeState.ServiceStatusType?>> =
        vehicleDetailsLiveData.switchMap { details -> loadTripState(details) }

    /**
     * A disabled trip service always yields ErrorState, whatever the cache holds, so downstream
     * checks only need to test the value type.
     */
    val tripState: LiveData<ApiResult<ChargeState.ServiceStatusType?>> =
        tripReportEnabled.zipLiveData2(tripStateSource) { enabled, apiResult ->
            resolveTripState(enabled, apiResult)
        }

    private val ecoStateSource: LiveData<ApiResult<ChargeState.ServiceStatusType?>> =
        vehicleDetailsLiveData.switchMap { details -> loadEcoState(details) }

    val ecoState: LiveData<ApiResult<ChargeState.ServiceStatusType?>> =
        melleDorEnabled.zipLiveData2(ecoStateSource) { enabled, apiResult ->
            resolveEcoState(enabled, apiResult)
        }

    /**
     * Recomputed whenever either enabled flag or either resolved state changes; see isEmptyState
     * for the truth table.
     */
    val showEmptyState: LiveData<Boolean> = tripReportEnabled.zipLiveData4(
        tripState, melleDorEnabled, ecoState
    ) { trE, tr, ecE, eco ->
        isEmptyState(trE, tr, ecE, eco)
    }

    /**
     * Despite the name this tests for Absent, not ErrorState, on either stream.
     */
    val hasErrorState: LiveData<Boolean> = tripState.zipLiveData2(ecoState) { tr, eco ->
        hasErrorState(tr, eco)
    }

    val showCardBanner: LiveData<Boolean> = dashboardCard.zipLiveData2(hasErrorState) { card, hasError ->
        shouldShowCardBanner(card, hasError)
    }

    val bothActiveCard: LiveData<Boolean> =
        dashboardCard.map { card -> isBothActive(card) }

    val pilotFlightModeCard: LiveData<Boolean> =
        dashboardCard.map { card -> isPilotFlightMode(card) }

    /**
     * Runs in viewModelScope, so the fetch is cancelled if the ViewModel is cleared first; the
     * returned result is not read here.
     */
    fun syncVehicle() {
        viewModelScope.launch {
            repository.fetchMelleDorV2(
                userSession.getUserId(),
                vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                0,
                userSession.languageCode
            )
        }
    }

    /**
     * Declared above init so it is already initialized when init registers it; placed after init
     * it would still be null there.
     */
    val vehicleObserver = Observer<VehicleDetails?> {
        onVehicleChanged(it)
    }

    /**
     * Both registrations are forever and have no lifecycle owner, so they stay active until
     * onCleared removes them; dropping that removal would keep this ViewModel referenced by the
     * sources.
     */
    init {
        vehicleDetailsLiveData.observeForever(vehicleObserver)
        preferencesSource.observeForever(unitPreferencesObserver)
    }

    /**
     * No VIN or no repository gives null, which leaves tripReport at its last value.
     */
    private fun loadTripReport(details: VehicleDetails?): LiveData<TripReportModel.TripReportV2?>? {
        val vin = details?.vehicle?.vin ?: return null
        return tripReportRepository?.observeTripReport(vin)
    }

    // Requests the localized variant only when a language is set for the session
    private fun loadMelleDor(details: VehicleDetails?): LiveData<MelleDorModel.MelleDorV2?>? {
        val vin = details?.vehicle?.vin ?: return null
        // isNullOrEmpty treats an unset and an empty language code alike, so both fall back to the
        // two-argument call.
        return if (userSession.languageCode.isNullOrEmpty()) {
            melleDorRepository?.getMelleDorV2(vin, DSADF.dsadg("", ""))
        } else {
            melleDorRepository?.getMelleDorV2(vin, DSADF.dsadg("", ""), userSession.languageCode)
        }
    }

    /**
     * Either of the two trip report service types enables the feature.
     */
    private fun hasTripReportService(details: VehicleDetails?): Boolean {
        return hasServices(details?.vehicle, VehicleServiceType.TRIPREPORT) ||
                hasServices(details?.vehicle, VehicleServiceType.TRIPREPORTADA)
    }

    private fun hasMelleDorService(details: VehicleDetails?): Boolean {
        return hasServices(details?.vehicle, VehicleServiceType.MELLEDOR20)
    }

    private fun updatePreferences(preferences: UnitPreferences?) {
        // postValue can be called from any thread; if several posts land before the main thread
        // runs, only the last one is delivered.
        unitPreferences.postValue(preferences)
    }

    /**
     * Checks run top-down and the first match wins. Example: both flags true, trip data and eco
     * data present, not in flight mode, privacy active → BothActivePrivacyModeOn(melleDor, false).
     * Flight mode in that branch wins first and drops the eco data. With trip only, privacy yields
     * TripActivePrivacyModeOn. With eco only, only flight mode is checked, not privacy. Null flags
     * count as false, and anything unmatched is Error.
     */
    private fun buildDashboardCard(
        hasTripReportService: Boolean?,
        hasMelleDorService: Boolean?,
        tripReport: TripReportModel.TripReportV2?,
        melleDor: MelleDorModel.MelleDorV2?,
        vehicleDetails: VehicleDetails?,
        preferences: UnitPreferences?
    ): DashboardCardCase {
        // The comparison with true turns a missing vehicle into false.
        val isBrimeNo = vehicleDetails?.vehicle?.let { isFlightModeBrimeno(it) } == true
        if (hasTripReportService == true && hasMelleDorService == true &&
            tripReport?.tripReportV2Data != null && melleDor != null) {
            if (isBrimeNo) {
                return DashboardCardCase.BothActivePrivacyModeOn(null, isBrimeNo)
            } else if (tripReport?.tripReportV2Data == null) {
                return DashboardCardCase.Error
            } else if (vehicleDetails?.vehicle?.let { isPrivacyActive(it) } == true) {
                return DashboardCardCase.BothActivePrivacyModeOn(melleDor, isBrimeNo)
            } else {
                return DashboardCardCase.BothActive(tripReport.tripReportV2Data, melleDor)
            }
        } else if (hasTripReportService == true && tripReport?.tripReportV2Data != null) {
            if (vehicleDetails?.vehicle?.let { isPrivacyActive(it) } == true) {
                return DashboardCardCase.TripActivePrivacyModeOn(isBrimeNo)
            } else if (tripReport?.tripReportV2Data == null) {
                return DashboardCardCase.Error
            } else {
                return DashboardCardCase.TripActive(tripReport.tripReportV2Data)
            }
        } else if (hasMelleDorService == true && melleDor != null) {
            if (isBrimeNo) {
                return DashboardCardCase.EcoActivePrivacyModeOn(isBrimeNo)
            } else {
                return DashboardCardCase.EcoActive(melleDor)
            }
        } else {
            return DashboardCardCase.Error
        }
    }

    private fun loadTripState(details: VehicleDetails?): LiveData<ApiResult<ChargeState.ServiceStatusType?>>? {
        val vin = details?.vehicle?.vin ?: return null
        // The key combines a fixed value with the VIN, so each vehicle observes its own cache
        // entry.
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        return cacheStore.observeLiveData(key)
    }

    private fun resolveTripState(
        enabled: Boolean?,
        apiResult: ApiResult<ChargeState.ServiceStatusType?>?
    ): ApiResult<ChargeState.ServiceStatusType?> {
        // No cached result yet counts as ErrorState, the same as a disabled service.
        return if (enabled == true) {
            apiResult ?: ApiResult(ChargeState.ServiceStatusType.ErrorState())
        } else {
            ApiResult(ChargeState.ServiceStatusType.ErrorState())
        }
    }

    private fun loadEcoState(details: VehicleDetails?): LiveData<ApiResult<ChargeState.ServiceStatusType?>>? {
        val vin = details?.vehicle?.vin ?: return null
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        return cacheStore.observeLiveData(key)
    }

    private fun resolveEcoState(
        enabled: Boolean?,
        apiResult: ApiResult<ChargeState.ServiceStatusType?>?
    ): ApiResult<ChargeState.ServiceStatusType?> {
        return if (enabled == true) {
            apiResult ?: ApiResult(ChargeState.ServiceStatusType.ErrorState())
        } else {
            ApiResult(ChargeState.ServiceStatusType.ErrorState())
        }
    }

    private fun isEmptyState(
        tripReportEnabled: Boolean?,
        tripState: ApiResult<ChargeState.ServiceStatusType?>?,
        melleDorEnabled: Boolean?,
        ecoState: ApiResult<ChargeState.ServiceStatusType?>?
    ): Boolean {
        // Example: both enabled, trip is ErrorState and eco is anything else → true. With only one
        // enabled, only its own state matters; with neither enabled the dashboard is always empty.
        return if (tripReportEnabled == true && melleDorEnabled == true) {
            (tripState?.value is ChargeState.ServiceStatusType.ErrorState ||
                    ecoState?.value is ChargeState.ServiceStatusType.ErrorState)
        } else if (tripReportEnabled == true) {
            tripState?.value is ChargeState.ServiceStatusType.ErrorState
        } else if (melleDorEnabled == true) {
            ecoState?.value is ChargeState.ServiceStatusType.ErrorState
        } else {
            true
        }
    }

    private fun hasErrorState(
        tripState: ApiResult<ChargeState.ServiceStatusType?>?,
        ecoState: ApiResult<ChargeState.ServiceStatusType?>?
    ): Boolean {
        return tripState?.value is ChargeState.ServiceStatusType.Absent ||
                ecoState?.value is ChargeState.ServiceStatusType.Absent
    }

    private fun shouldShowCardBanner(
        card: DashboardCardCase?,
        hasError: Boolean?
    ): Boolean {
        // The banner needs hasError to be exactly false, so a null error flag hides it; trip-only
        // cards and flight-mode privacy cards never get it.
        return hasError == false &&
                (card is DashboardCardCase.BothActive ||
                        card is DashboardCardCase.EcoActive ||
                        (card is DashboardCardCase.BothActivePrivacyModeOn &&
                                !card.isBrimeNoFlightMode))
    }

    /**
     * Privacy mode still counts as both active, including the flight-mode variant.
     */
    private fun isBothActive(card: DashboardCardCase): Boolean {
        return card is DashboardCardCase.BothActive ||
                card is DashboardCardCase.BothActivePrivacyModeOn
    }

    /**
     * Only the both-services privacy card carries the flight-mode flag this reads.
     */
    private fun isPilotFlightMode(card: DashboardCardCase): Boolean {
        return card is DashboardCardCase.BothActivePrivacyModeOn &&
                card.isBrimeNoFlightMode
    }

    // Clears the cached eco coaching data for the newly selected vehicle
    private fun onVehicleChanged(details: VehicleDetails?) {
        val vin = details?.vehicle?.vin ?: return
        // Runs on the IO dispatcher for every vehicle emission, including the first one delivered
        // after registration.
        viewModelScope.launch(Dispatchers.IO) {
            melleDorRepository?.clearCache(vin)
        }
    }

    override fun onCleared() {
        // Removes exactly the two observers added in init before the base class cleanup runs.
        vehicleDetailsLiveData.removeObserver(vehicleObserver)
        preferencesSource.removeObserver(unitPreferencesObserver)
        super.onCleared()
    }
}
