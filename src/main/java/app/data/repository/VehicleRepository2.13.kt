package app.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.ObjectUtils
import app.util2.addIfAbsent
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.DynamicRange
import com.zaldetra.global.myuconnect.data.local.DynamicRangeDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DisplayMap
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Reason
import com.zaldetra.global.myuconnect.model.event.DriveAlertLoadingEvent
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume

// Repository for vehicle data: drive alerts, the dynamic range map, DRM settings and more.
class VehicleRepository(
    private val statusSource: StatusSource,
    private val database: RoomDatabase,
    private val api2: DrmRemoteService,
    private val vehicleDao: VehicleDao,
    private val healthReportDao: HealthReportDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val zalteTorDao: ZalteTorDao,
    private val dynamicRangeDao: DynamicRangeDao,
    private val digitalKeyDao: DigitalKeyDao,
    private val mqttManager: FcaMqttManager,
    private val dispatcher: CoroutineDispatcher
) : StatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: MqttMessage) {
        GlobalScope.launch(dispatcher) {
            refreshZalteTor(message)
        }
    }

    suspend fun refreshZalteTor(message: MqttMessage) {
        val vin = message.tag ?: return

        val cached = zalteTorDao.getByVinSync(vin)?.zalteTor
        val timestamp = cached?.timestamp
        val isNewer = timestamp == null || timestamp < message.timestamp

        if (isNewer) {
            mqttManager.pendingEvents.addIfAbsent(message)

            val seapUserId = getCurrentState().loadSeapUserId()
            EventBus.getDefault().post(DriveAlertLoadingEvent(loading = true, isRetry = false))
            this.fetchZalteTor(seapUserId, vin, true)
            EventBus.getDefault().post(DriveAlertLoadingEvent(loading = false, isRetry = false))
        }
    }

    fun observeDynamicRange(vin: String): LiveData<DynamicRange?> = dynamicRangeDao.getByVin(vin)


    suspend fun loadDynamicRange(vin: String): DynamicRange? = dynamicRangeDao.getByVinSync(vin)


    fun requestZalteTor(message: MqttMessage) {
        val vin = message.tag ?: return
        GlobalScope.launch(dispatcher) {
            syncDynamicRange(
                seapUserId = getCurrentState().loadSeapUserId(),
                vin = vin,
                updatedAt = message.timestamp
            )
        }
    }


    suspend fun refreshDynamicRangeIfNeeded(vin: String, forceFetch: Boolean = false) {
        val cached = dynamicRangeDao.getByVinSync(vin)
        if (cached?.isRemoteRequired() != true) return

        val seapUserId = getCurrentState().loadSeapUserId()
        this.syncDynamicRange(
            seapUserId = seapUserId,
            vin = vin,
            forceFetch = forceFetch
        )
    }

    suspend fun syncDynamicRange(
        seapUserId: String,
        vin: String,
        forceFetch: Boolean = false,
        vehicleState: IgnitionStatus? = null,
        isRemoteStart: Boolean = false,
        isRemoteEngineStart: Boolean = false,
        isVinChange: Boolean = false,
        isMultiUser: Boolean = false,
        updatedAt: Long? = null,
        onSuccess: ((DynamicRangeResponse) -> Unit)? = null,
        onError: ((message: String?, message2: String) -> Unit)? = null
    ) {
        if (!shouldSyncDynamicRange(
            isVinChange,
            isRemoteStart,
            isRemoteEngineStart,
            isMultiUser,
            vehicleState)
        ) {
            // A running vehicle gets a reset map instead of a remote fetch.
            if ((isRemoteStart && vehicleState == IgnitionStatus.ON) || (isRemoteEngineStart && vehicleState == IgnitionStatus.ON)) {
                val resetMap = DisplayMap(Reason.RESET, false)
                val resetResponse = DynamicRangeResponse(1546300800000L, resetMap, null, null, null)
                dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, resetResponse))
            }
            return
        }

        val displayKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(displayKey, ChargeState.ServiceStatusType.Absent)


        val resource = suspendCancellableCoroutine<Resource<DynamicRangeResponse>> { cont ->
            getRemoteApi().fetchDynamicRangeMap(
                seapUserId = seapUserId,
                vin = vin,
                forceFetch = forceFetch,
                callback = object : NetworkCallback<DynamicRangeResponse> {
                    override fun call(resource: Resource<DynamicRangeResponse>) {
                        cont.resume(resource)
                    }
                }
            )
        }
        val data = resource.data

        if (resource.status != Resource.Status.SUCCESS || data == null) {
            val errorMap = DisplayMap(Reason.NOT_FOUND, false)
            val errorResponse = DynamicRangeResponse(1546300800000L, errorMap, null, null, null)
            dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, errorResponse))

            createHolder().publish(displayKey, ChargeState.ServiceStatusType.ErrorState())

            onError?.invoke(resource.detail, resource.message)
            return
        }

        createHolder().publish(displayKey, ChargeState.ServiceStatusType.ClickableState)

        withContext(dispatcher) {
            dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, data))
        }

        onSuccess?.invoke(data)
    }

    fun shouldSyncDynamicRange(
        isVinChange: Boolean,
        isRemoteStart: Boolean,
        isRemoteEngineStart: Boolean,
        isMultiUser: Boolean,
        vehicleState: IgnitionStatus?
    ): Boolean {

        return if (isVinChange) true
        else if (isRemoteStart || isMultiUser) {
            vehicleState == IgnitionStatus.OFF || vehicleState == null
        } else if (isRemoteEngineStart) {
            vehicleState == IgnitionStatus.OFF
        } else vehicleState !== IgnitionStatus.ON
    }

    @Throws(VolleyError::class)
    suspend fun fetchDrmSettings(vin: String): ApiResult<DrmSettingsItem> {
        val result = this.executeRequest<DrmSettingsItem> {
            getRemoteApi().fetchDrmSettings(vin)
        }
        val displayKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), result)
        if (result is ApiResult.Failure) {
            createHolder().publish(displayKey, ChargeState.ServiceStatusType.ErrorState())
        }
        return result
    }

    @Throws(VolleyError::class)
    suspend fun patchDrmSettings(
        vin: String,
        settings: DrmSettingsItem
    ): ApiResult<PatchDrmSettingsResponse> {
        return this.executeRequest<PatchDrmSettingsResponse> {
            getRemoteApi().patchDrmSettings(vin, settings)
        }
    }
}
