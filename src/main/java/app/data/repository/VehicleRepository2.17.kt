package app.data.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.room.RoomDatabase
import app.network.request.ServiceStatusType
import app.util.AppLog
import app.util.ObjectUtils
import app.util2.VehicleMapUtils
import app.util2.addSourceSafely
import app.pims.bridge.Toggleable
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.CNowRequest
import com.zaldetra.global.myuconnect.model.DigitalKeyApprovalBody
import com.zaldetra.global.myuconnect.model.DigitalKeyPairingPasswordResponse
import com.zaldetra.global.myuconnect.model.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.model.DigitalKeyStatus
import com.zaldetra.global.myuconnect.model.DigitalKeyVehicleStateResponse
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.text.Charsets
import kotlinx.coroutines.CancellationException

/**
 * Main repository for vehicle data and services.
 */
class VehicleRepository2 @Inject internal constructor(
    private val dataSource: @JvmSuppressWildcards RemoteStatusSource,
    val database: RoomDatabase,
    val api2: DrmRemoteService,
    val notificationDao: NotificationDao,
    private val vehicleDao: VehicleDao,
    private val assistDao: AssistDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val zalteTorDao: ZalteTorDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val digitalKeyDao: DigitalKeyDao,
    private val toggleable: Toggleable
) : RemoteStatusSource by dataSource,
    BluetoothPairingSource,
    DigitalKeyTripReportApi {

    private var vehicleDetails = MutableLiveData<VehicleDetails>()

    /* ***** Charge Now ***** */

    /**
     * Fetches the charge-now status for the current vehicle.
     */
    fun observeCNowStatus(): MediatorLiveData<CNowStatus> {
        val map = vehicleDetails.switchMap {
            it?.vehicle?.let {vehicle ->
                createHolder().observe(
                    ObjectUtils.identityKey(
                        DSADF.dsadg("", ""),
                        vehicle.vin
                    )
                )
            }
        }

        val vehicleInfo = vehicleDetails.switchMap {
            it?.vehicle?.let { vehicle ->
                observeVehicleInfoByVin(vehicle.vin)
            }
        }

        val result = MediatorLiveData<CNowStatus>()
        result.addSource(vehicleDetails) {
            when {
                VehicleMapUtils.hasCnowService(it) -> {
                    result.addSourceSafely(map) status@{ status ->
                        when (status.value) {
                            is ServiceStatusType.Absent -> {
                                result.value = CNowStatus.CHARGE_PENDING
                                result.removeSource(vehicleInfo)
                            }
                            else -> {
                                result.addSourceSafely(vehicleInfo) statusInfo@ { statusInfo ->
                                    val entity = statusInfo.firstOrNull()?.phevInfo?.battery
                                    result.value = when {
                                        entity != null && entity.chargingStatus != DSADF.dsadg(
                                            "",
                                            ""
                                        ) -> {
                                            when {
                                                entity.plugInStatus != true -> CNowStatus.UNPLUGGED
                                                entity.chargingStatus == DSADF.dsadg(
                                                    "",
                                                    ""
                                                ) -> {
                                                    CNowStatus.CHARGING
                                                }
                                                entity.chargingStatus == DSADF.dsadg(
                                                    "",
                                                    ""
                                                ) -> {
                                                    if (entity.stateOfCharge != null && entity.stateOfCharge?.toInt()!! < 100) {
                                                        CNowStatus.CHARGE_NOW
                                                    } else CNowStatus.DISABLED
                                                }
                                                else -> {
                                                    CNowStatus.DISABLED
                                                }
                                            }
                                        }
                                        else -> {
                                            CNowStatus.DISABLED
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                else -> {
                    result.removeSource(map)
                    result.value = CNowStatus.DISABLED
                }
            }
            val putDataItemRequest: PutDataRequest = PutDataRequest.create(DSADF.dsadg("", ""))

            val gson = Gson()
            val serviceStatusJsonString = gson.toJson(result.value?.name)
            val byteArray = serviceStatusJsonString.toByteArray(Charsets.UTF_8)
            putDataItemRequest.setData(byteArray)
            putDataItemRequest.setUrgent()
            FcaApplication.application.let {
                Wearable.getDataClient(it)
                    .putDataItem(putDataItemRequest)
                    .addOnSuccessListener { dataItem ->
                        AppLog.appendLog("WEAR: " + dataItem.uri)

                    }
            }
        }
        return result
    }
    /* ***** Charge Now ***** */
    /**
     * Sends a charge-now request and publishes its status once the matching notification
     * arrives, the wait times out or the request fails.
     */
    suspend fun awaitNotificationUpdate(vin: String, eventName: String, loadStatus: Boolean = false) {
        val userId = getCurrentState().loadSeapUserId()
        val notificationId =
            ObjectUtils.identityKey(DSADF.dsadg("",""), vin)
        createHolder().publish(
            notificationId,
            ServiceStatusType.Absent
        )

        val status: String = if (loadStatus) DSADF.dsadg("","") else DSADF.dsadg("","")
        var data: Pair<String?, Long?>? = null

        val rep = try {
            data = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = CNowRequest(eventName, status)
                api2.remoteClient().sendChargeNow(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) },
                    loadStatus
                )
            }
            val correlationId: String
            if (!data.first.isNullOrEmpty()) {
                currentStateOf(this).correlationIds.add(data.first!!)
                correlationId = data.first!!
            } else {
                AppLog.appendLog("Notification with correlationId null: $data")
                correlationId = DSADF.dsadg("", "")
            }
            // Server-provided wait is in minutes; default wait is 120 seconds
            val timeOut = data.second?.takeIf { it > 0 }?.times(60) ?: 120L
            withTimeout(timeOut * 1000) {
                awaitNotification(userId, vin, correlationId, status)
            }
        } catch (e: Throwable) {
            // Timeouts and request errors are reported; genuine cancellation is propagated
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(vin, status, data?.first, e)
            holderOf(this).publish(notificationId, ServiceStatusType.ErrorState(e))
            null
        }
        rep?.let {
            createHolder().publish(notificationId, if (it.notification?.data?.notificationId == DSADF.dsadg("",""))  ServiceStatusType.ClickableState else ServiceStatusType.ErrorState())
        }
    }

    fun sendToWear(or: NotificationData): NotificationData{
        val gson = Gson()
        val serviceStatusJsonString = gson.toJson(or)
        val byteArray = serviceStatusJsonString.toByteArray(Charsets.UTF_8)
        val userId=or.notification?.data?.userId
        val path = "/channels/$userId/${or.vin}/notifications/updates/${or.eventName}"
        val capabilityInfo: Task<CapabilityInfo> = FcaApplication.application.let {
            Wearable.getCapabilityClient(it).getCapability(
                DSADF.dsadg("",""),
                CapabilityClient.FILTER_REACHABLE
            )
        }
        capabilityInfo.addOnSuccessListener { x -> x?.let { broadcastStatusToWearNodes(x, path, byteArray) } }
        val putDataItemRequest: PutDataRequest = PutDataRequest.create(path)
        putDataItemRequest.setData(byteArray)
        putDataItemRequest.setUrgent()
        FcaApplication.application.let {
            Wearable.getDataClient(it)
                .putDataItem(putDataItemRequest)
                .addOnSuccessListener { dataItem ->
                    AppLog.appendLog("WEAR: " + dataItem.uri.toString())

                }
        }

        return or
    }

    override suspend fun getPairingPassword(
        vin: String,
        correlationId: String
    ): ApiResult<DigitalKeyPairingPasswordResponse> {
        return api2.getPairingPassword(vin, correlationId)

    }

    override suspend fun submitKeyApproval(
        vin: String,
        bleKeyAlias: String,
        accessKey: String?,
        request: DigitalKeyApprovalBody
    ): ApiResult<Any> {
        return api2.submitKeyApproval(vin, bleKeyAlias, accessKey, request)

    }

    override suspend fun getVehicleStateResponse(
        vin: String,
        bleKeyAlias: String
    ): ApiResult<DigitalKeyVehicleStateResponse?> {
        return api2.getVehicleStateResponse(vin, bleKeyAlias)
    }

    override suspend fun getSharedKeys(
        vin: String,
        accessKey: String,
        deviceClass: String,
        status: DigitalKeyStatus?
    ): ApiResult<DigitalKeySharedKeysResponse> {
        return api2.getSharedKeys(vin, accessKey, deviceClass, status)

    }

    override fun getMapServiceProvider(): MapsApi {
        return MapServiceProvider.getMapService()
    }

    private fun broadcastStatusToWearNodes(
        capabilityInfo: CapabilityInfo,
        dataItemPath: String,
        byteArray: ByteArray
    ) {
        val connectedNodes = capabilityInfo.nodes
        for (node in connectedNodes) {
            Wearable.getMessageClient(FcaApplication.application)
                .sendMessage(node.id, dataItemPath, byteArray).apply {
                    addOnSuccessListener {
                    }
                    addOnFailureListener {
                    }

                }
        }
    }
}
