package app.vehicle.viewmodel

import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.enrollment.service.EnrollmentService
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.service.DigitalKeyFacade
import app.util.AppLog
import app.util.HealthReportBuilder
import app.util2.combineLiveDataArray
import app.util2.hasAnyService
import app.util2.hasText
import app.util2.isFuelTypeOne
import app.util2.zipLiveData2
import com.fca.myconnect.utils.BatteryStateOfChargeStatus
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.BatteryInfo
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.OilLevel
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusGlobal
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.zaldetra.global.myuconnect.model.servicestatus.getNaftaServiceStatus
import com.zaldetra.global.myuconnect.model.servicestatus.emea.getEmeaServiceId
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn

class DashboardViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    toggleable: Toggleable = AppDemoHandlerImpl(),
    enrollmentService: EnrollmentService? = FcaApplication.enrollmentService,
    config: FirebaseRemoteConfig = Firebase.remoteConfig,
    val brand: String = DSADF.dsadg("", ""),
    val variant: String = DSADF.dsadg("", ""),
    private val digitalKeySource: DigitalKeyFacade? = FcaApplication.repositoryProvider?.getDigitalKeyFacade(),
) : ViewModelBase(repository, enrollmentService, toggleable, config) {

    private val vehicleInfoReports: LiveData<List<VehicleInfoReport>> = repository.observeAllVehicleInfoReports()
    val vehicleHealthReport: LiveData<VehicleHealthReport?> =
        vehicleDetailsLiveData.switchMap {
            it?.vehicle?.vin?.let { vin ->
                repository.getHealthReport(
                    userSession.userId,
                    vin
                )
            }
        }

    fun setAlertsEnabled(isEnabled: Boolean) {
        alertsEnabled.postValue(isEnabled)
    }


    fun setHasRecalls(isEnabled: Boolean) {
        hasRecalls.postValue(isEnabled)
    }
    val fuelData: MutableLiveData<Resource<Fuel?>> = MutableLiveData()
    val oilLevelData: MutableLiveData<Resource<OilLevel?>> = MutableLiveData()
    val tyrePressureData: MutableLiveData<Resource<java.util.ArrayList<TyrePressure>?>> = MutableLiveData()
    val vehicleInfoReportData: MutableLiveData<Resource<VehicleInfoReport?>> = MutableLiveData()
    val batteryInfoData: MutableLiveData<Resource<BatteryInfo?>> = MutableLiveData()
    val melleDorData: MediatorLiveData<Resource<MelleDorModel.MelleDorV2?>> = MediatorLiveData()
    val recallData: MediatorLiveData<Resource<RecallList?>> = MediatorLiveData()

    val serviceStatusData: LiveData<ServiceStatusGlobal?> =
        vehicleDetailsLiveData.switchMap {
            val vehicle = it?.vehicle
            if (vehicle != null) {
                if (variant == DSADF.dsadg("", "")) {
                    repository.getServiceStatusEmeaByVin(vehicle.vin)
                } else {
                    repository.getServiceStatusByVin(vehicle.vin)
                }
            } else {
                null
            }
        }.map {
            when (it) {
                is GetVehicleDetailsResponse -> {
                    getNaftaServiceStatus(it)
                }

                is ServiceStatusEmeaDetails -> {
                    getEmeaServiceId(it.statusCode)
                }

                else -> {
                    null
                }
            }
        }

    val vhsgEnabled: MutableLiveData<Boolean?> = MutableLiveData()
    var wheelCount: Int = 0
    val healthReportAvailable = combineLiveDataArray(vehicleDetailsLiveData, vehicleHealthReport) {
        val vehicleDetails = it[0] as? VehicleDetails
        val healthReport = it[1] as? VehicleHealthReport
        vehicleDetails.hasAnyService(VehicleServiceType.VRC) && HealthReportBuilder.buildHealthList(healthReport, vehicleDetails?.vehicle?.let { vehicle -> isFuelTypeOne(vehicle) } ?: false).isNotEmpty()
    }


    val tyrePressureAvailable: MutableLiveData<Boolean?> =
        MutableLiveData()
    val vhsEnabled: MutableLiveData<Boolean?> = MutableLiveData()
    val pimsVehicle: MutableLiveData<Boolean?> = MutableLiveData()
    val batteryWarning: MutableLiveData<Boolean?> = MutableLiveData()
    val oilLevelWarning: MutableLiveData<Boolean?> = MutableLiveData()
    val showNftPrimary: MutableLiveData<Boolean?> = MutableLiveData()
    val showNftSecondary: MutableLiveData<Boolean?> = MutableLiveData()
    val alertsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val hasRecalls: MutableLiveData<Boolean> = MutableLiveData()

    val serviceStatusAvailable = vehicleDetailsLiveData.zipLiveData2(serviceStatusData) { vehicleDetails, serviceStatusGlobal ->
        vehicleDetails != null && vehicleDetails.hasAnyService(VehicleServiceType.SVC_STATUS) && serviceStatusGlobal != null && !serviceStatusGlobal.isFirst() && !serviceStatusGlobal.isPickedUp()
    }

    private val unitPreferences = repository.getUnitPreferences(userSession.userId)
    val unitPreferencesData: MutableLiveData<UnitPreferences?> = MutableLiveData<UnitPreferences?>()

    private val unitPreferencesObserver = Observer<UnitPreferences?> { preferences ->
        try {
            if (userSession.userId.hasText()) {
                val putDataMapReq = PutDataRequest.create("/${userSession.userId}/units/")
                val jsonPreferences = Gson().toJson(preferences)
                putDataMapReq.setData(jsonPreferences.toByteArray())
                putDataMapReq.setUrgent()
                val putDataTask = Wearable.getDataClient(FcaApplication.context).putDataItem(putDataMapReq)
                putDataTask.addOnSuccessListener { dataItem ->
                    AppLog.appendLog("WEAR: ${dataItem.uri}")
                }
            }
        } catch (ex: Exception) {
            AppLog.logException(ex)
        }
        unitPreferencesData.postValue(preferences)
    }

    private fun onReportsChanged(newReports: List<VehicleInfoReport>) {
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        val singleVehicleReport = newReports.firstOrNull { it.vin == vin }
        if (singleVehicleReport != null) {
            applyVehicleInfoReport(
                singleVehicleReport,
                isServiceEnabled(vehicleDetailsLiveData.value, VehicleServiceType.VHSG) || isSdpEligible(vehicleDetailsLiveData.value),
                isServiceEnabled(vehicleDetailsLiveData.value, VehicleServiceType.VHS) && !isSdpEligible(vehicleDetailsLiveData.value)
            )
        }
    }
    private val reportsObserver =
        Observer { list: List<VehicleInfoReport>? ->
            onReportsChanged(list ?: return@Observer)
        }

    fun isSdpEligible(vehicleDetails: VehicleDetails?): Boolean {
        if (vehicleDetails != null && isServiceEnabled(vehicleDetails, VehicleServiceType.VHS)) {
            if (vehicleDetails.vehicle?.sdp == DSADF.dsadg("", "")) {
                return vehicleDetails.vehicle?.fuelType == DSADF.dsadg("", "") ||
                    vehicleDetails.vehicle?.fuelType == DSADF.dsadg("", "")
            }
        }
        return false
    }

    private fun onVehicleDetailsChanged(details: VehicleDetails?) {
        applyVehicleDetails(details ?: return)
    }
    private val vehicleDetailsObserver =
        Observer { details: VehicleDetails? ->
            onVehicleDetailsChanged(details)
        }
    override fun onCleared() {
        unitPreferences.removeObserver(unitPreferencesObserver)
        vehicleInfoReports.removeObserver(reportsObserver)
        vehicleDetailsLiveData.removeObserver(vehicleDetailsObserver)
        super.onCleared()
    }

    val spkOwnerRepairAvailable: LiveData<Boolean> = vehicleDetailsLiveData.map {
        it.hasAnyService(VehicleServiceType.SPKOWNRPAIR) &&
            config.getBoolean(DSADF.dsadg("", "")) &&
            isVehicleEnrolled(it?.vehicle)
    }

    private val digitalKeyState: LiveData<DigitalKeyVehicleState?> = vehicleDetailsLiveData.switchMap {
        val vin = it?.vehicle?.vin ?: return@switchMap null
        digitalKeySource?.observeVehicleState(vin)
    }

    val digitalKeyStateData: LiveData<DigitalKeyVehicleState?> = digitalKeyState

    val digitalKeyFlow: StateFlow<ApiResult<DigitalKeyVehicleState>?> = combineTransform(
        vehicleDetailsLiveData.asFlow(),
        spkOwnerRepairAvailable.asFlow(),
        digitalKeyStateData.asFlow(),
    ) { vehicleDetails, isSpkOwnerRepairAvailable, vehicleState ->
        val vin = vehicleDetails?.vehicle?.vin
        if (vehicleDetails == null || vin == null) return@combineTransform emit(null)
        if (!isSpkOwnerRepairAvailable) return@combineTransform emit(null)
        if (vehicleState != null) {
            emit(ApiResult.Success(vehicleState))
            return@combineTransform
        }

        val userId = userSession.userId
        emit(ApiResult.Loading)
        emit(
            digitalKeySource?.fetchVehicleStateResult(
                userId = userId,
                vin = vin,
            )
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null,
    )

    init {
        unitPreferences.observeForever(unitPreferencesObserver)
        vehicleInfoReports.observeForever(reportsObserver)
        vehicleDetailsLiveData.observeForever(vehicleDetailsObserver)
    }

    var vinValid: LiveData<Boolean?> = vehicleDetailsLiveData.switchMap {
        MutableLiveData(isVehicleEnrolled(it?.vehicle))
    }


    fun applyVehicleDetails(vehicleDetails: VehicleDetails?) {
        if (vehicleDetails == null) return
        val isVHSGVehicle = isServiceEnabled(vehicleDetails, VehicleServiceType.VHSG)
        val isVHSVehicle = isServiceEnabled(vehicleDetails, VehicleServiceType.VHS)
        val market = vehicleDetails.vehicle?.market ?: DSADF.dsadg("", "")
        if (!isVHSGVehicle) {
            vhsgEnabled.postValue(isVHSGVehicle)
            tyrePressureAvailable.postValue(isVHSGVehicle)
            oilLevelWarning.postValue(isVHSGVehicle)
        }
        if (!isVHSVehicle) {
            vhsEnabled.postValue(isVHSVehicle)
            pimsVehicle.postValue(isVHSVehicle)
        }

        if (isVHSGVehicle || isVHSVehicle) {
            val vehicleInfoReport = vehicleInfoReports.value?.firstOrNull { report -> vehicleDetails.vehicle?.vin == report.vin }
            if (vehicleInfoReport != null) {

                this.applyVehicleInfoReport(
                    vehicleInfoReport,
                    isVHSGVehicle,
                    isServiceEnabled(vehicleDetailsLiveData.value, VehicleServiceType.VHS),
                )
            } else {
                vhsgEnabled.postValue(false)
                vhsEnabled.postValue(false)
                pimsVehicle.postValue(vehicleDetails.vehicle?.isPIMSVehicle ?: false)
                tyrePressureAvailable.postValue(false)
                oilLevelWarning.postValue(false)
            }
        }
        unitPreferences.value?.let {
            unitPreferencesData.postValue(it)
        }

        val hasEcoScore = (isServiceEnabled(vehicleDetails, VehicleServiceType.ECODRIVE) ||
                isServiceEnabled(vehicleDetails, VehicleServiceType.ECOCOACHINGR1)) &&
                !isServiceEnabled(vehicleDetails, VehicleServiceType.MELLEDOR20)
        AppLog.appendLog("DashboardWidgetsViewModel - Has eco score 1.0: $hasEcoScore")
        if (hasEcoScore) {
            melleDorData.value = Resource.loading(null)
            melleDorData.addSource(
                repository.observeMelleDor(
                    userSession.userId,
                    vehicleDetails.vehicle!!.vin,
                    DSADF.dsadg("", ""),
                ),
            ) { melleDor: MelleDorModel.MelleDorV2? ->
                melleDorData.value = Resource.success(melleDor)
            }
        } else {
            melleDorData.postValue(Resource.error(DSADF.dsadg("", ""), null))
        }

        recallData.postValue(null)
        if (!configStore.isEnabled()) {
            recallData.addSource(
                repository.observeRecallList(userSession.userId, vehicleDetails.vehicle!!.vin),
            ) { recallList: RecallList? ->
                val recallDetails = recallList?.recallDetails
                val totalRecalls = recallDetails?.size ?: 0
                recallData.value =
                    Resource.success(recallList)
                hasRecalls.postValue(
                    recallData.value != null && totalRecalls > 0,
                )
            }

            if (brand == DSADF.dsadg("", "")) {
                showNftSecondary.postValue(false)
                showNftPrimary.postValue(false)
                return
            }
            if (market == DSADF.dsadg("", "") &&
                remoteConfig.getBoolean(DSADF.dsadg("", ""))
            ) {
                showNftPrimary.postValue(true)
                showNftSecondary.postValue(false)
                return
            }
            if (vehicleDetails.hasAnyService(VehicleServiceType.NFT)) {
                // nft configured as primary
                showNftPrimary.postValue(true)
                showNftSecondary.postValue(variant == DSADF.dsadg("", ""))
                return
            }
            if (vehicleDetails.vehicle?.isPIMSVehicle == true) {
                showNftSecondary.postValue(false)
                return
            }
            showNftPrimary.postValue(false)
            showNftSecondary.postValue(true)
        }
    }

    fun applyVehicleInfoReport(
        vehicleInfoReport: VehicleInfoReport,
        isVHSGEnabled: Boolean,
        isOnlyVHSEnable: Boolean,
    ) {
        if (vehicleInfoReport.timestamp == null) {
            vhsgEnabled.postValue(false)
            tyrePressureAvailable.postValue(false)
            vhsEnabled.postValue(false)
            pimsVehicle.postValue(false)
            batteryWarning.postValue(false)
            oilLevelWarning.postValue(false)
            return
        }
        // Fuel
        if (vehicleInfoReport.vehicleInfo?.fuel != null &&
            !vehicleInfoReport.vehicleInfo.fuel.isEmpty() &&
            vehicleInfoReport.vehicleInfo.fuel.fuelAmountLevel != null &&
            vehicleInfoReport.vehicleInfo.fuel.distanceToEmpty.value != null &&
            (
                !isOnlyVHSEnable ||
                    (isOnlyVHSEnable && isVHSGEnabled)
                )
        ) {
            if (isVHSGEnabled) {
                if (vhsgEnabled.value != true) {
                    vhsgEnabled.postValue(true)
                }
            }
            if (isOnlyVHSEnable && isVHSGEnabled) {
                vhsgEnabled.postValue(false)
            }
            if (fuelData.value?.data != vehicleInfoReport.vehicleInfo.fuel) {
                fuelData.postValue(Resource.success(vehicleInfoReport.vehicleInfo.fuel))
            }
        } else {
            if (isVHSGEnabled) {
                if (vhsgEnabled.value != false) {
                    vhsgEnabled.postValue(false)
                }
            }
            fuelData.postValue(Resource.error(DSADF.dsadg("", ""), vehicleInfoReport.vehicleInfo?.fuel))
        }

        if (vehicleInfoReport.vehicleInfo != null && (isVHSGEnabled || isOnlyVHSEnable)) {
            if (vehicleInfoReport.vehicleInfo.batteryInfo?.batteryStateOfCharge != null &&
                vehicleInfoReport.vehicleInfo.batteryInfo.batteryStateOfCharge != BatteryStateOfChargeStatus.NORMAL &&
                remoteConfig.getBoolean(DSADF.dsadg("", ""))
            ) {
                batteryInfoData.postValue(Resource.success(vehicleInfoReport.vehicleInfo.batteryInfo))
                batteryWarning.postValue(true)
            } else {
                batteryWarning.postValue(false)
                batteryInfoData.postValue(Resource.error(DSADF.dsadg("", ""), null))
            }
        } else {
            batteryWarning.postValue(false)
            batteryInfoData.postValue(Resource.error(DSADF.dsadg("", ""), null))
        }

        // Oil Level
        if (vehicleInfoReport.vehicleInfo != null && isVHSGEnabled) {
            if (vehicleInfoReport.vehicleInfo.oilLevel?.level != null &&
                vehicleInfoReport.vehicleInfo.oilLevel.level.toInt() <= 5 &&
                remoteConfig.getBoolean(DSADF.dsadg("", ""))
            ) {
                oilLevelData.postValue(Resource.success(vehicleInfoReport.vehicleInfo.oilLevel))
                oilLevelWarning.postValue(true)
            } else {
                oilLevelData.postValue(Resource.error(DSADF.dsadg("", ""), null))
                oilLevelWarning.postValue(false)
            }
        } else {
            oilLevelData.postValue(Resource.error(DSADF.dsadg("", ""), null))
            oilLevelWarning.postValue(false)
        }

        // Tire Pressure
        if (vehicleInfoReport.vehicleInfo != null &&
            vehicleInfoReport.vehicleInfo.hasTirePressures()
        ) {
            if (isVHSGEnabled || isOnlyVHSEnable) {
                if (tyrePressureAvailable.value != true) {
                    tyrePressureAvailable.postValue(true)
                }
            }

            wheelCount = vehicleInfoReport.vehicleInfo.wheelCount?.toInt() ?: 0
            tyrePressureData.postValue(Resource.success(vehicleInfoReport.vehicleInfo.tyrePressure))
        } else {
            if (isVHSGEnabled || isOnlyVHSEnable) {
                if (tyrePressureAvailable.value != false) {
                    tyrePressureAvailable.postValue(false)
                }
            }
            tyrePressureData.postValue(Resource.error(DSADF.dsadg("", ""), vehicleInfoReport.vehicleInfo?.tyrePressure))
        }

        if (vehicleInfoReport.phevInfo != null &&
            isOnlyVHSEnable
        ) {
            if (isOnlyVHSEnable) {
                if (vhsEnabled.value != true || pimsVehicle.value != true) {
                    pimsVehicle.postValue(userSession.getSelectedVehicle().isBev)
                    vhsEnabled.postValue(!userSession.getSelectedVehicle().isBev)
                }
            }
            if (vehicleInfoReportData.value?.data?.phevInfo != vehicleInfoReport.phevInfo) {
                vehicleInfoReportData.postValue(Resource.success(vehicleInfoReport))
            }
        } else {
            if (isOnlyVHSEnable) {
                if (vhsEnabled.value != false || pimsVehicle.value != false) {
                    pimsVehicle.postValue(userSession.getSelectedVehicle().isBev)
                    vhsEnabled.postValue(!userSession.getSelectedVehicle().isBev)
                }
            }
            vehicleInfoReportData.postValue(Resource.error(DSADF.dsadg("", ""), vehicleInfoReport))
        }
    }

    fun buildVehicleServices(): Array<VehiclesServices> {
        val vehicleServices = ArrayList<VehiclesServices>()

        if (healthReportAvailable.value == true &&
            vehicleHealthReport.value?.healthReportCard != null &&
            vehicleHealthReport.value?.vin == userSession.getSelectedVehicle().vin
        ) {
            vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
        }

        run {
            // Wheel pressure and fuel level added as one widget
            if (vhsgEnabled.value == true && fuelData.value?.data != null) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
                return@run
            }
            if (tyrePressureAvailable.value == true && tyrePressureData.value != null && tyrePressureData.value?.data?.isNotEmpty() == true) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
                return@run
            }
            if (oilLevelWarning.value == true &&
                oilLevelData.value?.data != null
            ) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
                return@run
            }
            if (vhsEnabled.value != true &&
                pimsVehicle.value != true
            ) {
                return@run
            }

            if (vehicleInfoReportData.value?.data != null) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
            }
        }
        return vehicleServices.toTypedArray()
    }

    fun buildHealthServices(): Array<VehiclesServices> {
        val vehicleServices = ArrayList<VehiclesServices>()
        val healthReport = repository.findHealthReport(userSession.getSelectedVehicle().vin)
        val isVRCService = isServiceEnabled(
            repository.getSelectedVehicle().value,
            VehicleServiceType.VRC,
        )
        if (isVRCService) {
            if (healthReport?.healthReportCard != null) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
            }
        }

        run {
            // Wheel pressure and fuel level added as one widget
            if (vhsgEnabled.value == true && fuelData.value?.data != null) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
                return@run
            }
            if (tyrePressureAvailable.value == true &&
                tyrePressureData.value?.data?.isNotEmpty() == true
            ) {
                vehicleServices.add(
                    VehiclesServices(
                        DSADF.dsadg("", ""),
                        isSelected = false,
                        tile = true,
                        null
                    ),
                )
                return@run
            }
            if (vhsEnabled.value != true && pimsVehicle.value != true) {
                return@run
            }

            if (vehicleInfoReportData.value?.data != null || vehicleInfoReportData.value?.data != null) {
                vehicleServices.add(VehiclesServices(DSADF.dsadg("", ""), isSelected = false, tile = true, null))
            }
        }
        return vehicleServices.toTypedArray()
    }

    fun isServiceEnabled(vehicleDetails: VehicleDetails?, serviceType: VehicleServiceType): Boolean {
        val isEnrolled = isVehicleEnrolled(vehicleDetails?.vehicle)
        val hasAnyService = vehicleDetails?.hasAnyService(serviceType) ?: false
        return isEnrolled && hasAnyService
    }

    fun isTpmsVehicle(vin: String): Boolean {
        vehicleInfoReports.value?.firstOrNull { r -> r.vin == vin }?.let {
            return it.vehicleInfo?.isTPMSVehicle ?: true
        }
        return true
    }

    var marketplacePartners: LiveData<Array<MarketplaceModel.MarketplacePartner>?> =
        vehicleDetailsLiveData.switchMap {
            repository.getPartnerByVin(it?.vehicle?.vin ?: return@switchMap null)
                .map { marketPlaceEntity ->
                    marketPlaceEntity?.partners
                }
        }

    val marketplaceAvailable: LiveData<Boolean?> =
        vehicleDetailsLiveData.switchMap {
            val vin = it?.vehicle?.vin ?: DSADF.dsadg("", "")
            repository.getPartnerByVin(vin)
        }.map { mpe ->
            mpe?.partners?.find { partner ->
                partner.serviceID.equals(DSADF.dsadg("", ""), true) || partner.serviceID.equals(
                    DSADF.dsadg("", ""),
                    true,
                )
            } != null
        }
    val connectedNowStatus: LiveData<CNowStatus?> = repository.observeCNowStatus()

    val deepLinkUrl = marketplacePartners.zipLiveData2(showNftSecondary) { marketplacePartners, showNftSecondary ->
        val sectionPartners =
            marketplacePartners?.takeIf { it.isNotEmpty() }?.filter { it.section?.equals(DSADF.dsadg("", ""), true) == true }
                ?.toTypedArray()
        val androidLink: String? =
            sectionPartners?.firstOrNull {
                it.customExtension?.deeplinks?.firstOrNull { dl ->
                    dl.key ==
                        DSADF.dsadg("", "")
                } != null
            }
                ?.customExtension?.deeplinks?.first { it.key == DSADF.dsadg("", "") }?.androidLink
        if (showNftSecondary == true && URLUtil.isValidUrl(androidLink)) androidLink else null
    }
}
