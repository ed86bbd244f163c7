/*
 * Backs a vehicle services screen with LiveData and flows derived from the current vehicle
 * details. At construction it starts a loop that refetches the dealer for the selected VIN every
 * four hours and restarts when the VIN changes. Assistance-menu visibility and subscription
 * eligibility are combined from several LiveData sources. Notification fetches, enrollment calls
 * and the showroom load run as one-off coroutines in viewModelScope, and the showroom load reports
 * Loading and then either a URL state or a fallback state through a shared flow.
 */
package app.vehicle.viewmodel

import android.webkit.URLUtil
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.SpsSdkRepository
import app.data.repository.VehicleRepository2
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.util.AppLog
import app.util2.VehicleMapUtils
import app.util2.combineLiveDataArray
import app.util2.getOrNull
import app.util2.hasText
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.NotificationResponse
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinEnrollmentFlowVisible
import com.zaldetra.global.myuconnect.model.iShowroom.IShowroomConfig
import com.zaldetra.global.myuconnect.model.iShowroom.IShowroomState
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VehicleServicesViewModel(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    private val enrollmentRepository: SpsSdkRepository = FcaApplication.spsSdkRepository,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    private val toggleable: Toggleable = AppDemoHandlerImpl()
) : ViewModelBase(vehicleRepository, remoteConfig = remoteConfig) {


    /**
     * Holds the current showroom load so that a new call to startShowroomLoad can cancel it, which
     * leaves only the latest load emitting states.
     */
    private var refreshJob: Job? = null

    val dealerLinkEnrollment = vehicleRepository.dealerLinkEnrollment
    val promoDeeplinkResult = vehicleRepository.promoDeeplink
    val notificationResponse = MutableLiveData<NotificationResponse?>()

    init {
        // The user id is read once, at construction, and reused for every dealer poll.
        val seapUserId = userSession.loadSeapUserId()
        viewModelScope.launch {
            // distinctUntilChanged ignores repeated emissions of the same VIN. collectLatest
            // cancels the running polling loop when a new VIN arrives, so only one loop is ever
            // active.
            vehicleDetailsLiveData
                .asFlow()
                .map { it?.vehicle?.vin }
                .distinctUntilChanged()
                .collectLatest { vin ->
                    if (vin == null) return@collectLatest
                    // The check runs once per VIN, before the loop starts, so a change in these
                    // flags during polling has no effect until the VIN changes.
                    if (!isConnectedServicesEnabled() && !isServiceSchedulerAvailable()) return@collectLatest
                    while (isActive) {
                        vehicleRepository.fetchDealer(seapUserId, vin)
                        // 1 * 60 * 60 * 1000 is 3,600,000 ms per hour, and multiplying by 4L gives
                        // 14,400,000 ms as a Long.
                        delay(1 * 60 * 60 * 1000 * 4L) //4 hours
                    }
                }
        }
    }

    /**
     * The menu is shown if any of three sources holds true: a usable call center, a matching
     * partner, or the vehicle's sdp check.
     */
    val assistanceMenuVisible = combineLiveDataArray(
        arrayOf(
            combineLiveDataArray(
                arrayOf(
                    vehicleDetailsLiveData,
                    repository.getAssists()
                )
            ) { a ->
                val vehicleDetails = a[0] as? VehicleDetails ?: return@combineLiveDataArray false
                val enabledServiceLabels =
                    VehicleMapUtils.getEnabledServiceLabels(vehicleDetails)
                        ?: return@combineLiveDataArray false
                val assistList =
                    a[1] as? List<Assist> ?: return@combineLiveDataArray false
                // The assist entry is matched by the VIN of the session's vehicle, not by the VIN
                // in the combined vehicle details.
                val assist =
                    assistList.firstOrNull { assist -> assist.vin == userSession.vehicle.vin }
                        ?: return@combineLiveDataArray false
                val callCenterList =
                    assist.callCenterList ?: return@combineLiveDataArray false
                if (callCenterList.isEmpty()) false
                else callCenterList.any { c ->
                    isCallCenterAvailable(
                        callCenter = c,
                        serviceLabels = enabledServiceLabels,
                        vehicleDetails = a[0] as? VehicleDetails
                    )
                }
            },
            vehicleDetailsLiveData.switchMap { vehicleDetails ->
                vehicleDetails?.vehicle?.vin?.let { vin -> repository.getPartnerByVin(vin) }
            }.map { marketplacePartnersEntity ->
                marketplacePartnersEntity?.partners?.firstOrNull {
                    it.section == DSADF.dsadg("", "")
                } != null
            },
            vehicleDetailsLiveData.map {
                // This yields null when there is no vehicle or no sdp value; the combiner below
                // treats null as false.
                it?.vehicle?.sdp?.let { sdp -> sdp == DSADF.dsadg("", "") }
            }
        )
    ) {
        // A missing or non-Boolean value counts as false, so an unset source can never show the
        // menu by itself.
        val a = it[0] as? Boolean ?: false
        val b = it[1] as? Boolean ?: false
        val c = it[2] as? Boolean ?: false
        AppLog.appendLog("Show assistance menu. Call center available = $a, CAA partner available = $b, is a SPRINT vehicle = $c")
        a || b || c
    }

    /**
     * The result is true when at least one vehicle's subscription value is true and the toggle is
     * off. Vehicles with no subscription LiveData get an empty liveData block.
     */
    val vehicleEligibility = vehicleRepository.observeVehicleDetails().switchMap { list ->
        combineLiveDataArray(list.map { getSubscriptionsLiveData(it) ?: liveData { } }
            .toTypedArray()) { array ->
            array.any { it == true && !toggleable.isEnabled }
        }
    }

    /**
     * lazy evaluates this once, on the first call to isAddNewVinVisible, so later changes to
     * remote config or the toggle are not picked up.
     */
    private val addNewVinVisibility = lazy {
        isAddNewVinEnrollmentFlowVisible(remoteConfig, toggleable.isEnabled)
    }
    fun isAddNewVinVisible(): Boolean {
        return addNewVinVisibility.value
    }

    fun fetchNotification() {
        viewModelScope.launch {
            val result = repository.getNotifications(
                userSession.loadSeapUserId()
            )
            // The LiveData is updated with getOrNull's result before the success check, so
            // failures are also published. Settings are saved only for a successful result that
            // has non-null data.
            notificationResponse.value = result.getOrNull()
            if (result is ApiResult.Success) {
                if (result.data != null) {
                    userSession.saveNotificationSettings(result.data!!)
                }
            }
        }
    }

    /**
     * This hands out the pending data once and clears it, so a second call returns null until the
     * repository sets new data.
     */
    fun consumePendingChoice(): SpsSdkRepository.SpsNfcAutolaunchData? {
        return enrollmentRepository.autolaunchData.also {
            enrollmentRepository.autolaunchData = null
        }
    }

    suspend fun isEnrollmentStarted(vin: String): Boolean {
        return enrollmentRepository.containsVin(vin)
    }

    suspend fun submitEnrollment(userId: String, vin: String) {
        enrollmentRepository.saveVin(userId, vin)
    }

    /**
     * A MutableSharedFlow created with no replay keeps no past values, so a collector that
     * subscribes after an emission misses that state.
     */
    private val _showroomState = MutableSharedFlow<IShowroomState>()
    val showroomState = _showroomState.asSharedFlow()

    fun startShowroomLoad() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _showroomState.emit(IShowroomState.Loading)
            val ishowroomConfigJson = remoteConfig.getString(DSADF.dsadg("", ""))
            AppLog.appendLog("Watch & Learn iShowroom config: $ishowroomConfigJson")
            val iShowroomConfig: IShowroomConfig? = try {
                Gson().fromJson(ishowroomConfigJson, IShowroomConfig::class.java)
            } catch (e: Exception) {
                AppLog.appendLog("Watch & Learn iShowroom config: ${e.message}")
                null
            }
            val vehicleDetails = vehicleDetailsLiveData.value
            // With no vehicle loaded the coroutine ends after Loading and emits nothing more.
            val vehicle = vehicleDetails?.vehicle ?: return@launch
            val modelYears = iShowroomConfig?.modelYear
            // Any gap in the config falls back. For example, modelYear [2023, 2024] with
            // vehicle.year 2022 emits the fallback state, even when visibility is true and a URL
            // is present.
            if (iShowroomConfig == null
                || iShowroomConfig.visibility != true
                || modelYears == null
                || !modelYears.contains(vehicle.year)
                || !iShowroomConfig.ishowroomUrl.hasText()
            ) {
                _showroomState.emit(IShowroomState.MoparYoutube)
                return@launch
            }
            // The configured URL is trimmed, parsed and given the vehicle's VIN as a query
            // parameter, and the result is then checked with URLUtil before it is emitted.
            val url = iShowroomConfig.ishowroomUrl?.trim()
                ?.toUri()?.buildUpon()
                ?.appendQueryParameter(DSADF.dsadg("", ""), vehicle.vin)
                ?.build()
                .toString()
            if (url.hasText() && URLUtil.isValidUrl(url)) {
                _showroomState.emit(IShowroomState.IShowroom(url))
            } else {
                _showroomState.emit(IShowroomState.MoparYoutube)
            }
        }
    }
}
