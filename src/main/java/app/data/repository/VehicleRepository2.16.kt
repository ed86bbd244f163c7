package app.data.repository

import androidx.room.RoomDatabase
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.ObjectUtils
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleV1Model
import com.zaldetra.global.myuconnect.model.ScheduleV2Model
import com.xtn.seapsdk.DSADF
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class VehicleRepository2(
    dataSource: RemoteStatusSource,
    val database: RoomDatabase,
    val api2: DrmRemoteService,
    val notificationDao: NotificationDao,
    val vehicleDao: VehicleDao,
    val vehicleInfoDao: VehicleInfoDao,
    val offRoadPagesDao: OffRoadPagesDao,
    val digitalKeyDao: DigitalKeyDao,
) : RemoteStatusSource by dataSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    suspend fun postScheduleV2(
        vin: String,
        serviceKey: String,
        schedules: Array<EvScheduleModel.ScheduleV2>,
    ) {
        val userId = getCurrentState().loadSeapUserId()
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)
        val requestTag = DSADF.dsadg("", "")
        var pair: Pair<String?, Long?>? = null
        val data: NotificationData? = try {
            val response = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = ScheduleV2Model.Post.Request(serviceKey, schedules)
                getRemoteApi().getEvService().sendScheduleV2(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) }
                )
            }
            pair = response
            val first = response.first
            val correlationId: String
            if (!first.isNullOrEmpty()) {
                stateOf(this).pendingCorrelationIds.add(first)
                correlationId = first
            } else {
                AppLog.d("Notification with correlationId null: $response")
                correlationId = DSADF.dsadg("", "")
            }
            // Wait 120 seconds unless the response gives a positive timeout in minutes
            var timeoutSeconds = 120L
            val minutes = response.second
            if (minutes != null && minutes > 0L) {
                timeoutSeconds = minutes * 60
            }
            withTimeout(1000 * timeoutSeconds) {
                awaitNotification(userId, vin, correlationId, requestTag)
            }
        } catch (e: Throwable) {
            // A timeout is reported as an error; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, vin, requestTag, pair?.first, e)
            holderOf(this).publish(key, ChargeState.ServiceStatusType.ErrorState(e))
            null
        }

        if (data != null) {
            val holder = createHolder()
            val notificationId = data.notification?.data?.notificationId
            holder.publish(
                key,
                if (notificationId != DSADF.dsadg("", "") && notificationId != DSADF.dsadg("", ""))
                    ChargeState.ServiceStatusType.ErrorState()
                else
                    ChargeState.ServiceStatusType.ClickableState
            )
        }
    }

    suspend fun postSchedule1(
        vin: String,
        serviceKey: String,
        schedules: Array<EvScheduleModel.ScheduleV1>,
    ) {
        val userId = getCurrentState().loadSeapUserId()
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)
        val requestTag = DSADF.dsadg("", "")
        var pair: Pair<String?, Long?>? = null
        val data: NotificationData? = try {
            val response = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = ScheduleV1Model.Post.Request(serviceKey, schedules)
                getRemoteApi().getEvService().sendScheduleV1(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) }
                )
            }
            pair = response
            val first = response.first
            val correlationId: String
            if (!first.isNullOrEmpty()) {
                stateOf(this).pendingCorrelationIds.add(first)
                correlationId = first
            } else {
                AppLog.d("Notification with correlationId null: $response")
                correlationId = DSADF.dsadg("", "")
            }
            // Wait 120 seconds unless the response gives a positive timeout in minutes
            var timeoutSeconds = 120L
            val minutes = response.second
            if (minutes != null && minutes > 0L) {
                timeoutSeconds = minutes * 60
            }
            withTimeout(1000 * timeoutSeconds) {
                awaitNotification(userId, vin, correlationId, requestTag)
            }
        } catch (e: Throwable) {
            // A timeout is reported as an error; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, vin, requestTag, pair?.first, e)
            holderOf(this).publish(key, ChargeState.ServiceStatusType.ErrorState(e))
            null
        }

        if (data != null) {
            val holder = createHolder()
            val notificationId = data.notification?.data?.notificationId
            holder.publish(
                key,
                if (notificationId == DSADF.dsadg("", ""))
                    ChargeState.ServiceStatusType.ClickableState
                else
                    ChargeState.ServiceStatusType.ErrorState()
            )
        }
    }
}
