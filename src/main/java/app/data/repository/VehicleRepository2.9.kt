package app.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.network.request.ChargeState.ServiceStatusType
import app.network.request2.RecallDismissalResponse
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.ObjectUtils
import app.util2.observe
import app.util2.removeAndCheckEmpty
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.RecallDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.melledor2.MelledorSuggestionsResponse
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage

class VehicleRepository2(
        dataSource: RemoteStatusSource,
        private val database: RoomDatabase,
        private val api2: DrmRemoteService,
        private val notificationDao: NotificationDao,
        private val discoveryVehiclesDao: DiscoveryVehiclesDao,
        private val vehicleDao: VehicleDao,
        private val healthReportDao: HealthReportDao,
        private val vehicleInfoDao: VehicleInfoDao,
        private val preferencesDao: PreferencesDao,
        private val zalteTorDao: ZalteTorDao,
        private val melleDorV2Dao: MelleDorV2Dao,
        private val recallDao: RecallDao,
        private val digitalKeyDao: DigitalKeyDao,
        private val mqttChannel: FcaMqttManager,
        private val dispatcher: CoroutineDispatcher
) : RemoteStatusSource by dataSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    fun saveMelleDorEntity(
            vin: String,
            language: String,
            entity: MelleDorV2Entity?,
            notifySuccess: Boolean,
            clearNonHistorical: Boolean = false
    ) {
        GlobalScope.launch(dispatcher, block = SaveMelleDorCoroutine(notifySuccess, entity, vin, language, this@VehicleRepository2, clearNonHistorical))
    }

    override suspend fun requestMelleDor(vin: String) {
        syncMelleDor(MqttMessage(MqttChannelType.MELLEDOR2, vin, System.currentTimeMillis()))
    }

    /**
     * Loads eco coaching directly from the API when [apiSuccess] is set, otherwise through the
     * callback API when [updateUI] is set; the cached entries are deleted afterwards in every case.
     */
    suspend fun handleMelleDorRequest(vin: String, event: MqttMessage, updateUI: Boolean, apiSuccess: Boolean) {
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(key, ServiceStatusType.Absent)
        if (apiSuccess) {
            try {
                val seapUserId = getCurrentState().loadSeapUserId()
                val language = DSADF.dsadg("", "")
                val result = api2.fetchMelleDorV2(seapUserId, vin, language, 0, null)
                saveMelleDorEntity(vin, DSADF.dsadg("", ""), result, true, clearNonHistorical = true)
                mqttChannel.pendingEvents.add(event)
                mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                createHolder().publish(key, ServiceStatusType.ClickableState)
            } catch (ex: VolleyError) {
                mqttChannel.pendingEvents.add(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                createHolder().publish(key, ServiceStatusType.ErrorState(ex))
            }
        } else if (updateUI) {
            fetchMelleDor(observeCurrentVehicle().value!!.loadSeapUserId(), vin, DSADF.dsadg("", "")) { result ->
                mqttChannel.pendingEvents.add(event)
                if (result.status == Resource.Status.SUCCESS) {
                    mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                    mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                    createHolder().publish(key, ServiceStatusType.ClickableState)
                } else if (result.status == Resource.Status.ERROR) {
                    mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                    createHolder().publish(key, ServiceStatusType.ErrorState(VolleyError(result.extra)))
                }
            }
        }
        melleDorV2Dao.delete(vin, DSADF.dsadg("", ""))
        melleDorV2Dao.delete(vin, DSADF.dsadg("", ""))
    }

    fun fetchMelleDor(seapUserId: String, vin: String, lang: String, fetchListener: (Resource<MelleDorV2Entity>) -> Unit) {
        api2.fetchMelleDorLegacy(seapUserId, vin, lang) { result ->
            when (result.status) {
                Resource.Status.LOADING -> fetchListener.invoke(result)
                Resource.Status.ERROR -> fetchListener.invoke(result)
                Resource.Status.SUCCESS -> {
                    if (result.data != null) {
                        saveMelleDorEntity(vin, lang, result.data, result.status == Resource.Status.SUCCESS, clearNonHistorical = true)
                    }
                    fetchListener.invoke(result)
                }
            }
        }
    }

    private class SaveMelleDorCoroutine(
            private val notifySuccess: Boolean,
            private val entity: MelleDorV2Entity?,
            private val vin: String,
            private val language: String,
            private val vehicleRepository2: VehicleRepository2,
            private val clearNonHistorical: Boolean
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (entity == null) return
            if (clearNonHistorical) vehicleRepository2.melleDorV2Dao.clearNonHistoricalMelledor(entity.vin, entity)
            vehicleRepository2.melleDorV2Dao.save(entity)
            if (entity.analyticsToken != null && !entity.analyticsToken!!.isBlank()) {
                vehicleRepository2.vehicleDao.updateAnalyticsToken(entity.vin, entity.analyticsToken!!)
            }
            if (notifySuccess) {
                vehicleRepository2.createHolder().publish(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin), ServiceStatusType.ClickableState)
            }
        }
    }

    private class InsertRecallCoroutine(
            private val vehicleRepository2: VehicleRepository2,
            private val result: Resource<RecallList>
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val recallList = result.data ?: return
            vehicleRepository2.recallDao.insert(recallList)
        }
    }

    suspend fun fetchMelleDorSuggestions(vin: String, language: String): ApiResult<MelledorSuggestionsResponse> =
            withContext(dispatcher) {
                val seapUserId = getCurrentState().loadSeapUserId()
                api2.fetchMelleDorSuggestionsV3(seapUserId, vin, language)
            }

    override suspend fun getTripsV2ByBestOrLast(editToken: String, vin: String, body: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetTripsV2> {
        return withContext(dispatcher) {
            api2.getTripsByFilter(vin, editToken, body)
        }
    }

    override suspend fun getTripsV2(seapUserId: String, vin: String, tripFilter: MelleDorModel.GetTripsV2Body): ApiResult<MelleDorModel.GetTripsV2> {
        return withContext(dispatcher) {
            api2.getTrips(seapUserId, vin, tripFilter)
        }
    }

    override suspend fun getBestTripV2(editToken: String, vin: String, request: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetBestTripV2Response> {
        return withContext(dispatcher) {
            api2.getBestTrip(vin, editToken, request)
        }
    }

    fun getRecallList(vin: String): LiveData<RecallList> {
        return recallDao.get(vin)
    }

    fun observeRecallList(seapUserId: String, vin: String): LiveData<RecallList> {
        val ret = recallDao.get(vin)
        ret.observe {
            if (it?.recallDetails.isNullOrEmpty()) {
                api2.fetchRecalls(seapUserId, vin) { result ->
                    if (result.data != null) {
                        GlobalScope.launch(dispatcher, block = InsertRecallCoroutine(this@VehicleRepository2, result))
                    }
                }
            }
        }
        return ret
    }

    suspend fun syncRecallIfStale(event: MqttMessage) {
        val vin = event.tag ?: return
        val isStale = recallDao.getSync(vin)?.lastSystemUpdateTime?.let { it < event.timestamp } ?: true
        if (isStale) {
            mqttChannel.pendingEvents.add(event)
            val seapUserId = observeCurrentVehicle().value!!.loadSeapUserId()
            val result = fetchRecallList(seapUserId, vin)
            if (result.status == Resource.Status.SUCCESS) {
                mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
            } else if (result.status == Resource.Status.ERROR) {
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
            }
        }
    }

    suspend fun fetchRecallList(seapUserId: String, vin: String): Resource<RecallList> {
        return suspendCancellableCoroutine { cont ->
            getRemoteApi().fetchRecalls(seapUserId, vin) { result: Resource<RecallList> ->
                if (result.data != null) {
                    GlobalScope.launch(dispatcher, block = InsertRecallCoroutine(this@VehicleRepository2, result))
                }
                if (result.status == Resource.Status.LOADING) return@fetchRecalls
                if (cont.isActive) cont.resume(result)
            }
        }
    }

    suspend fun dismissRecall(seapUserId: String, vin: String, idNumber: String): ApiResult<RecallDismissalResponse> =
            withContext(dispatcher) { api2.dismissRecall(seapUserId, vin, idNumber) }

    fun getAllVehiclesSync(): List<Vehicle> {
        return vehicleDao.getAllVehiclesSync()
    }

    fun getVehicleDiscovery(): LiveData<VehicleDiscovery> {
        return discoveryVehiclesDao.getVehicleDiscovery()
    }

    fun syncInBackground(event: MqttMessage) {
        GlobalScope.launch(dispatcher) {
            when (event.channel) {
                MqttChannelType.RECALL_REFRESH -> syncRecallIfStale(event)
                MqttChannelType.MELLEDOR2 -> syncMelleDor(event)
                else -> Unit
            }
        }
    }

}
