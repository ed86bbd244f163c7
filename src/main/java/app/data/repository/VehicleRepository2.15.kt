package app.data.repository

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.ObjectUtils
import app.util2.VehicleMapUtils
import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.schedule.PHEVPutPreferenceModel
import com.xtn.seapsdk.DSADF
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class VehicleRepository2(
    private val dataSource: RemoteStatusSource,
    private val database: RoomDatabase,
    val api2: DrmRemoteService,
    val notificationDao: NotificationDao,
    val vehicleDao: VehicleDao,
    val vehicleInfoDao: VehicleInfoDao,
    val zalteTorDao: ZalteTorDao,
    val offRoadPagesDao: OffRoadPagesDao,
    val calendarSyncDao: CalendarSyncDao,
    val digitalKeyDao: DigitalKeyDao
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    private var vehicleDetails: MutableLiveData<VehicleDetails> = MutableLiveData()

    // Sends the charge power preference, waits for the matching notification and
    // publishes the resulting state under the cache key.
    @Throws(VolleyError::class)
    suspend fun putChargePowerPreference(
        vin: String,
        profileId: String,
        preference: ChargePowerPreference
    ) {
        val currentState = getCurrentState()
        val userId = currentState.loadSeapUserId()
        val cacheKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(cacheKey, ChargeState.ServiceStatusType.Absent)
        val vinMatchesProfile = VehicleMapUtils.hasAnyService(
            vehicleDetails.value,
            VehicleServiceType.CSETTING2
        )
        val errorTag = if (vinMatchesProfile) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        val body = if (vinMatchesProfile) DSADF.dsadg("", "") else null
        var result: Pair<String?, Long?>? = null
        var updated: NotificationData? = null
        try {
            result = suspendCancellableCoroutine<Pair<String?, Long?>> { cont ->
                val request = PHEVPutPreferenceModel.Put.Request(preference, profileId, body)
                getRemoteApi().api.putPhevPreference(
                    userId, vin, request,
                    { response -> cont.resume(response) },
                    vinMatchesProfile,
                    { error -> cont.resumeWithException(error) }
                )
            }
            val correlationId = result.first?.takeIf { it.isNotEmpty() }
                ?.also { stateOf(this).pendingCorrelationIds().add(it) } ?: run {
                AppLog.appendLog("Notification with correlationId null: $result")
                DSADF.dsadg("", "")
            }
            // The reported wait is in minutes; without a positive value it falls back to 120 seconds.
            val timeoutMs = 1000L * (result.second?.takeIf { it > 0 }?.times(60L) ?: 120L)
            updated = withTimeout(timeoutMs) {
                waitForNotification(userId, vin, correlationId, errorTag)
            }
        } catch (e: Throwable) {
            val throwable = if (e is TimeoutCancellationException) e else if (e is CancellationException) throw e else e
            logError(this@VehicleRepository2, vin, errorTag, result?.first, throwable)
            holderOf(this@VehicleRepository2).publish(
                cacheKey,
                ChargeState.ServiceStatusType.ErrorState(throwable)
            )
        }
        val notification = updated ?: return
        val cache = createHolder()
        val notificationId = notification.notification?.data?.notificationId
        cache.publish(
            cacheKey,
            if (notificationId == DSADF.dsadg("", "") ||
                notificationId == DSADF.dsadg("", "")
            ) {
                ChargeState.ServiceStatusType.ClickableState
            } else {
                ChargeState.ServiceStatusType.ErrorState()
            }
        )
    }

}
