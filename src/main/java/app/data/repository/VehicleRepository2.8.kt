package app.data.repository

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.auth.gigya.FcaMqttManager
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.ObjectUtils
import app.util2.addIfAbsent
import app.util2.hasServices
import app.util2.observe
import app.util2.removeAndCheckEmpty
import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage

class VehicleRepository(
    private val dataSource: MapServiceProvider,
    private val database: RoomDatabase,
    //ApiService
    private val api2 : ApiService,
    // localDb
    private val vehicleDao: VehicleDao,
    private val healthReportDao: HealthReportDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val zalteTorDao: ZalteTorDao,
    private val melleDorV2Dao: MelleDorV2Dao,
    private val remoteStatusV2Dao: RemoteStatusV2Dao,
    private val calendarSyncDao: CalendarSyncDao,
    private val subscriptionsDao: SubscriptionsDao,
    private val mqttChannel: FcaMqttManager,
    private val dispatcher: CoroutineDispatcher
) : MapServiceProvider, BluetoothPairingSource, DigitalKeyTripReportApi {


    @VisibleForTesting
    suspend fun syncVehicleInfo(mqttMessage: MqttMessage) {
        val vin = mqttMessage.tag ?: return
        val vehicleInfo = vehicleInfoDao.getByVinSync(vin)
        val current = vehicleInfo?.vehicleInfo?.timestamp
        if (current != null && current >= mqttMessage.timestamp) {
            return
        }

        mqttChannel.pendingEvents.addIfAbsent(mqttMessage)
        val value = observeCurrentVehicle().value!!
        val result = updateVehicleInfo(value.loadSeapUserId(), vin)
        if (result is ApiResult.Success) {
            mqttChannel.pendingEvents.removeAndCheckEmpty(mqttMessage)
            mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
        } else {
            mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
        }
    }
    suspend fun updateVehicleInfo(userId: String, vin: String): ApiResult<VehicleInfoResponse> {
        val publicKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(publicKey, ChargeState.ServiceStatusType.Absent)
        return try {
            val vehicleKnowledge = vehicleDao.getVehicleByVinSync(vin)
            val sc3SupportNeeded = vehicleKnowledge.hasServices(VehicleServiceType.CPCOOP)
            val response = api2.fetchVehicleInfo(userId, vin, sc3Support = sc3SupportNeeded)
            AppLog.appendLog("updateVehicleInfo: SC3 Support v4 needed:$sc3SupportNeeded")
            database.withTransaction {
                val vehicleInfo = response.vehicleInfo!!
                vehicleInfoDao.insert(vehicleInfo)
                vehicleInfo.riddles?.let { vehicleInfoDao.saveNonceRiddles(it) }
                val subscriptionsQueries =
                    USubscriptionsMapper.toSubscriptionsQueries(vehicleInfo, vin)
                vehicleDao.removeSubscriptions(vin)
                subscriptionsDao.insert(propertyCodes  = subscriptionsQueries.first, subscriptionServies= subscriptionsQueries.second)
            }
            createHolder().publish(publicKey, ChargeState.ServiceStatusType.ClickableState)
            ApiResult.Success(response)
        } catch (error: VolleyError) {
            createHolder().publish(publicKey, ChargeState.ServiceStatusType.ErrorState())
            ApiResult.Failure(error)
        }
    }
    fun observeMelleDorV2(
        userId: String,
        vin: String,
        type: String,
        groupId: Int = 0,
        forceRefresh: Boolean = false
    ): LiveData<MelleDorModel.MelleDorV2?> {
        val liveData = melleDorV2Dao.getV2(vin, type)
        liveData.observe {
            val value = it
            if (value == null) {
                refreshMelleDorV2(userId, vin, type, groupId, forceRefresh)
            }
        }
        return Transformations.map(liveData) { entity ->
            entity?.toDomain()
        }
    }
    fun getHealthReport(userId: String, vin: String): LiveData<VehicleHealthReport> {
        val liveData = healthReportDao.getByVin(vin)
        liveData.observe {
            val value = it
            if (value == null) {
                GlobalScope.launch(dispatcher) {
                    updateVehicleInfo(userId, vin)
                }
            }
        }
        return liveData
    }
    override fun getMelleDorV2(
        vin: String,
        type: String
    ): LiveData<MelleDorModel.MelleDorV2?> {
        return Transformations.map(melleDorV2Dao.getV2(vin,type)) { entity ->
            entity?.toDomain()
        }
    }
    override fun getMelleDorV2(userId: String, vin: String,
                                  type: String):LiveData<MelleDorModel.MelleDorV2?>{
        return Transformations.map(melleDorV2Dao.getV2(userId,vin,type)) { entity ->
            entity?.toDomain()
        }
    }

    fun refreshMelleDorV2(userId: String, vin: String, type: String, groupId: Int = 0, forceRefresh: Boolean = false) {
        if (forceRefresh) {
            GlobalScope.launch(dispatcher) {
                syncMelleDorV2(userId, vin, type, groupId)
            }
        } else {
            api2.fetchMelleDor(userId, vin, type, groupId) {
                val isSuccess = it.status == Resource.Status.SUCCESS
                saveMelleDorV2(vin, type, it.data as MelleDorV2Entity?, isSuccess)
            }
        }
    }
    @Throws(VolleyError::class)
    suspend fun getMelleDorProfiles(
        userId: String,
        vin: String
    ): ApiResult<MelleDorProfiles> {
        return withContext(dispatcher) {
            try {
                val data = api2.fetchMelleDorProfiles(userId, vin)
                ApiResult.Success(data)
            } catch (ex: VolleyError) {
                ApiResult.Failure(ex)
            }
        }
    }


    @Throws(VolleyError::class)
    override suspend fun getMelleDorSuggestions(dashboardToken: String, type: String): ApiResult<MelleDorModel.MelleDorSuggestions?> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchMelleDorSuggestions(dashboardToken, type))
            } catch (ex: VolleyError) {
                ApiResult.Failure(ex)
            }
        }

    suspend fun fetchMelleDorV2(userId: String, vin: String, type: String, groupId: Int = 0, eTag: String?
    ): ApiResult<MelleDorModel.MelleDorV2?> {
        return withContext(dispatcher) {
            try {
                ApiResult.Success(fetchMelleDorOrDefault(userId, vin, type, groupId, eTag))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }
    }
    suspend fun fetchLastTripEcoScore(userId: String, vin: String, type: String?): ApiResult<LastTripEco2> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchLastTripEcoScore(userId, vin,type))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }

    suspend fun fetchLastTripEcoScoreDefault(userId: String, vin: String, type: String?): ApiResult<LastTripEco2> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchLastTripEcoScoreDefault(userId, vin,type))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }

    suspend fun fetchMelleDorV2Remote(userId: String, vin: String, type: String, groupId: Int = 0,
                                         eTag: String?): ApiResult<MelleDorModel.MelleDorV2?> {
        return withContext(dispatcher) {
            try {
                ApiResult.Success(getLocalMelleDor(userId, vin, type, groupId, eTag))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }
    }

    suspend fun syncMelleDor(mqttMessage: MqttMessage) {
        val vin = mqttMessage.tag ?: return
        val nonceRiddle = melleDorV2Dao.getSyncV2(vin,DSADF.dsadg("", ""))
        val current = nonceRiddle?.tripSummary?.startDate ?: 0L
        if (current < mqttMessage.timestamp) {
            val vehicle = vehicleDao.getVehicleByVinSync(vin)
            vehicle?.let {
                val melleDor20 = it.hasServices(VehicleServiceType.MELLEDOR20)
                syncMelleDorEntry(
                    vin,
                    mqttMessage,
                    it.hasServices(VehicleServiceType.ECOCOACHINGR1) || it.hasServices(VehicleServiceType.ECODRIVE),
                    melleDor20)
            }

        }
    }

}
