package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.network.request.UserSession
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.SubjectCache
import app.util2.hasDifferentElements
import app.util2.hasText
import com.fca.myconnect.utils.ConsentProfilingStatus
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.OTAHistoryAPIRequestData
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.model.UpdatePreferenceResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.VehiclesNicknameResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage

// Vehicle discovery, vehicle selection and unit and consent preference handling.
class VehicleRepository2 constructor(
    dataSource: MapServiceProvider,
    private val database: RoomDatabase,
    private val api2: VehicleRepository,
    private val notificationDao: NotificationDao,
    private val discoveryVehiclesDao: DiscoveryVehiclesDao,
    private val vehicleDao: VehicleDao,
    private val healthReportDao: HealthReportDao,
    private val assistDao: AssistDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val lastKnownLocationDao: LastKnownLocationDao,
    private val preferencesDao: PreferencesDao,
    private val zalteTorDao: ZalteTorDao,
    private val unitPreferencesDao: UnitPreferencesDao,
    private val dispatcher: CoroutineDispatcher,
    private var vehicleDetails: MutableLiveData<VehicleDetails> = MutableLiveData()
) : MapServiceProvider by dataSource,
    BluetoothPairingSource,
    DigitalKeyTripReportApi {

    private fun diffVehicles(
        discoveryVehiclesResponse: DiscoveryVehiclesResponse?,
        allStoredVehicle: List<Vehicle>,
        newPimsVehicle: MqttMessage?,
        newVehicle: Vehicle?
    ): Triple<Boolean, List<String>, List<String>> {
        val newVins = discoveryVehiclesResponse!!.vehicles.map { it.vin }
        val localNoPims = allStoredVehicle.filter { vehicle -> !vehicle.isPIMSVehicle }.map { it.vin }
        val changed = newVins.hasDifferentElements(localNoPims)
        val removed = localNoPims.filter { !newVins.contains(it) }
        val added = newVins.filter { it !in localNoPims }
        AppLog.appendLog("** vehicles changed? ${changed}")
        AppLog.appendLog("** removed vins? ${removed.joinToString()}")
        AppLog.appendLog("** added vins? ${added.joinToString()}")
        GlobalScope.launch(dispatcher) {
            if (changed) {
                saveVehicleListFromFetch(discoveryVehiclesResponse, newPimsVehicle, newVehicle)
            }
        }
        return Triple(changed, removed, added)
    }

    fun fetchDiscoveryVehicles(userId: String = observeCurrentVehicle().value!!.loadSeapUserId(), pimsVehicle: MqttMessage? = null, callback: (Resource<DiscoveryVehiclesResponse>) -> Unit, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        api2.fetchDiscoveryVehicles(userId) { response ->
            when (response.status) {
                Resource.Status.ERROR -> callback(response)
                Resource.Status.SUCCESS -> {
                    response.data?.let {
                        GlobalScope.launch(this@VehicleRepository2.dispatcher) {
                            DiscoveryVehiclesSaver(
                                it,
                                pimsVehicle,
                                this@VehicleRepository2,
                                dispatcher,
                                callback,
                                response,
                                userId
                            ).run()
                        }
                    }
                }
                Resource.Status.LOADING -> {
                    callback(response)
                }
            }
        }
    }

    // Returns the stored e-mail or phone number for the given contact type.
    suspend fun getContactDetail(type: String): String? {
        if (type == DSADF.dsadg("", "")) {
            return preferencesDao.getAllPreferencesSync()?.lastEmail ?: DSADF.dsadg("", "")
        }
        if (type == DSADF.dsadg("", "")) {
            return preferencesDao.getAllPreferencesSync()!!.phone
        }
        return DSADF.dsadg("", "")
    }

    fun fetchVehicleNicknames(
        vin: String,
        nickName: String,
        fcmToken: String
    ): MutableLiveData<Resource<VehiclesNicknameResponse>> {
        return api2.updateVehicleNickname(vin, nickName, fcmToken)
    }

    fun updatePreference(
        lang: String,
        locale: String,
        updatePreferenceInputRequest: UpdatePreferenceInputRequest
    ): MutableLiveData<Resource<UpdatePreferenceResponse>> {
        return api2.updatePreference(lang, locale, updatePreferenceInputRequest)
    }

    fun fetchOtaHistoryUrl(otaHistoryAPIRequestData: OTAHistoryAPIRequestData): MutableLiveData<Resource<OTAHistoryURLResponse>> {
        return api2.getOtaHistory(otaHistoryAPIRequestData)
    }

    fun observePreferences(): LiveData<Preferences> {
        return preferencesDao.getAllPreferences()
    }

    fun getPreferencesSync(): Preferences? {
        return preferencesDao.getAllPreferencesSync()
    }

    suspend fun getVehicleVins(vin: String?, addrAccessToken: String?): List<String> =
        withContext(dispatcher) {
            vehicleDao.getAllVins()
        }

    fun clearPreferences() = preferencesDao.clearAll()

    fun observeVehicleDetails(): LiveData<List<VehicleDetails>> {
        return vehicleDao.getAllVehicleDetails()
    }

    suspend fun loadVehicleDetails() =
        withContext(dispatcher) {
            vehicleDao.getAllVehicles()
        }

    suspend fun refreshVehicleDetails() =
        withContext(dispatcher) {
            vehicleDao.getAllVehicles().filter { !it.vehicle.isPIMSVehicle }
        }

    fun findVehicleByVin(vin: String): Vehicle? {
        return vehicleDao.getVehicleByVinSync(vin)
    }

    suspend fun removeVehicle(vin: String): Unit =
        withContext(dispatcher) {
            vehicleDao.deleteVehicleByVin(vin)
            healthReportDao.deleteHealthReportByVin(vin)
            lastKnownLocationDao.deleteVehicleForceLocationByVin(vin)
            assistDao.deleteVehicleAssistByVin(vin)
            vehicleInfoDao.deleteVehicleInfoByVin(vin)
            preferencesDao.deletePreferenceByVin(vin)
            zalteTorDao.deleteDriveAlert(vin)
        }


    suspend fun updateConsentStatus(
        vin: String,
        consentProfilingStatus: ConsentProfilingStatus,
        consentTraceTrackingStatus: ConsentProfilingStatus? = null
    ): Unit =
        withContext(dispatcher) {
            if (consentTraceTrackingStatus == null)
                vehicleDao.updateConsentProfilingStatus(vin, consentProfilingStatus)
            else
                vehicleDao.updateConsentProfilingAndTraceTrackingStatus(
                    vin,
                    consentProfilingStatus,
                    consentTraceTrackingStatus
                )
        }

    fun getSelectedVehicle(): MutableLiveData<VehicleDetails> = vehicleDetails

    fun selectVehicle(id: String?) {

        AppLog.appendLog("SELECTED VEHICLE 1 $id")

        val previousId = vehicleDetails.value?.vehicle?.vin
        AppLog.appendLog("SELECTED VEHICLE 2 $previousId")

        if (id != vehicleDetails.value?.vehicle?.vin) {
            GlobalScope.launch(dispatcher) {
                vehicleDao.selectVehicle(id)
            }
            if (id.hasText()) {
                val wearosDataPath = DSADF.dsadg("", "")
                val putDataReq: PutDataRequest = PutDataRequest.create(wearosDataPath)
                putDataReq.setData(id!!.toByteArray())
                putDataReq.setUrgent()
                val wearTask: Task<DataItem> = Wearable.getDataClient(FcaApplication.getInstance()).putDataItem(putDataReq)
                wearTask.addOnSuccessListener { item: DataItem -> AppLog.appendLog("WEAR: ${item.uri}") }
            }
        }
    }

    // Unit preferences
    fun getUnitPreferences(userId: String): LiveData<UnitPreferences?> =
        unitPreferencesDao.getByUser(userId)

    fun fetchUnitPreferences(
        userId: String,
        callback: ((Resource<UnitPreferences>) -> Unit)?
    ) {
        GlobalScope.launch(dispatcher) {
            UnitPreferenceSyncWorker(
                repository = this@VehicleRepository2,
                userId = userId,
                callback = callback
            ).run()
        }
    }

    fun saveUnitPreference(
        userId: String,
        unitPreference: UnitPreference
    ) {
        GlobalScope.launch {
            val localPreference = unitPreference.run {
                UnitPreferences(
                    userId,
                    tirePressure,
                    fuelEfficiency,
                    fuelConsumption,
                    distanceEvents,
                    weight,
                    pressure,
                    distance,
                    speed,
                    temperature
                )
            }
            SavePreferenceWorker(
                repository = this@VehicleRepository2,
                localPreference = localPreference,
                userId = userId
            ).run()
        }
        pushUnitPreference(unitPreference)
    }

    private fun pushUnitPreference(unitPreference: UnitPreference) {
        GlobalScope.launch(dispatcher) {
            PublishUnitPreferenceWorker(
                repository = this@VehicleRepository2,
                unitPreference = unitPreference
            ).run()
        }
    }

    fun observeCurrentVehicle(): MutableLiveData<UserSession> = api2.state

    suspend fun resetSelectedVehicle(): ApiResult<Unit> {
        SubjectCache.clear()
        vehicleDetails.postValue(null)
        return try {
            withContext(dispatcher) {
                ClearAllDataWorker(this@VehicleRepository2).run()
            }
            ApiResult.Success(Unit)
        } catch (cause: Exception) {
            AppLog.logException(cause)
            ApiResult.Failure(cause)
        }
    }

    suspend fun selectVehicleFromList(
        vehicleList: List<VehicleResponse>,
        pimsVehiclePrompt: Boolean
    ): VehicleResponse? = withContext(dispatcher) {
        SaveVehicleListWorker(
            repository = this@VehicleRepository2,
            vehicleList = vehicleList,
            vehiclePrompt = pimsVehiclePrompt
        ).run()
    }


    fun setCurrentVehicle(selectedVehicle: VehicleResponse?) {
        selectedVehicle?.let {
            currentState.setVehicle(it)
            AppLog.appendLog("PIMS_LOG:  ${it.nickname} selected as the current vehicle")
        }
    }
}
