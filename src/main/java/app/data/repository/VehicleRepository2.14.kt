package app.data.repository

import androidx.room.RoomDatabase
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.ObjectUtils
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleV3Model
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class VehicleRepository2(
    val database: RoomDatabase,
    val dataSource: RemoteStatusSource,
    val notificationDao: NotificationDao,
    val vehicleDao: VehicleDao,
    val vehicleInfoDao: VehicleInfoDao,
    val offRoadPagesDao: OffRoadPagesDao,
    val digitalKeyDao: DigitalKeyDao,
    val api2: DrmRemoteService,
) : RemoteStatusSource by dataSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    val remoteApi: DrmRemoteService
        get() = api2
    val currentState: UserSession
        get() = UserService.getState()

    suspend fun requestSchedule(
        vin: String,
        requestId: String,
        vs: Array<EvScheduleModel.ScheduleV3>,
        type: VehicleServiceType
    ) {
        val cpcoop = type == VehicleServiceType.CPCOOP
        val userId = currentState.loadSeapUserId()
        val cacheKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        statusCache.publish(cacheKey, ServiceStatusType.Absent)
        val typeName = type.name

        var validationResult: Pair<String?, Long?>? = null
        var statusResponse: NotificationData? = null
        try {
            validationResult = suspendCancellableCoroutine<Pair<String?, Long?>> { cont ->
                val postRequest = ScheduleV3Model.Post.Request(
                    scheduleType = type,
                    scheduleId = requestId,
                    vs = if (cpcoop) null else vs,
                    vsv2 = if (cpcoop) vs else null
                )
                remoteApi.api.postScheduleV3(userId, vin, postRequest, ScheduleSuccessCallback(cont), ScheduleErrorCallback(cont), cpcoop)
            }

            val correlationId = validationResult.first
            val id =
                if (correlationId.isNullOrEmpty()) {
                    AppLog.appendLog("Notification with correlationId null: $validationResult")
                    DSADF.dsadg("", "")
                } else {
                    currentState.unsyncedIds.add(correlationId)
                    correlationId
                }
            // Expiration is given in minutes; without a positive value the wait is 120 seconds.
            val expirationMinutes = validationResult.second
            val timeoutSeconds =
                if (expirationMinutes != null && expirationMinutes > 0L) expirationMinutes * 60 else 120L
            val timeoutMillis = timeoutSeconds * 1000
            statusResponse = withTimeout(timeoutMillis) {
                val request = NotificationApi.Get.Request(
                    typeId = 1, filter = if (type == VehicleServiceType.CPCOOP) 1 else 0,
                    params = NotificationApi.Get.Request.Params(
                        page = 0, queryId = id, state = "COMPLETED"
                    )
                )
                var responseReceived = false
                var notificationData: NotificationData? = null
                while (!responseReceived) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        remoteApi.notificationApi.getPostV2(
                            segment = userId,
                            vin = vin,
                            req = request,
                            serviceType = typeName,
                            onFinish = { res, err ->
                                if (res?.data?.isNullOrEmpty() == false) {
                                    val notification = res.data?.find { !it.notification?.data?.notificationId.isNullOrEmpty() }
                                    responseReceived = notification != null
                                    notificationData = notification
                                }
                                cont.resume(Unit)
                            },
                            fado = true
                        )
                    }
                }
                notificationData
            }
        } catch (e: Throwable) {
            // Timeouts are reported as errors; any other cancellation propagates.
            when {
                e !is TimeoutCancellationException && e is CancellationException -> throw e
                else -> {
                    logError(vin, typeName, validationResult?.first, e)
                    statusCache.publish(cacheKey, ServiceStatusType.ErrorState(e))
                }
            }
        }

        if (statusResponse != null) {
            statusCache.publish(
                id = cacheKey,
                state =  when (statusResponse.notification?.data?.notificationId) {
                    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                    DSADF.dsadg("", ""), DSADF.dsadg("", "") ->
                        ServiceStatusType.ClickableState
                    else ->
                        ServiceStatusType.ErrorState()
                }
            )
        }
    }

}
