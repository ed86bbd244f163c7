package app.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.CommandUtils
import app.util2.VehicleMapUtils
import app.util2.hasText
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleImage
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.zaldetra.global.myuconnect.model.NotificationResponse
import com.zaldetra.global.myuconnect.model.RemoteOperationStatusResponse
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VehicleRepository2(
    private val dataSource: RemoteStatusSource,
    private val database: RoomDatabase,
    private val api2: DrmRemoteService,
    private val assistDao: AssistDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val lastKnownLocationDao: LastKnownLocationDao,
    private val zalteTorDao: ZalteTorDao,
    private val dispatcher: CoroutineDispatcher
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    /* ------------------------- IMAGES ---------------------------- */

    private fun onVehicleImageResult(
        currentImage: VehicleImage?,
        callback: ((Resource<VehiclesImageResponse>) -> Unit)?,
        vin: String?,
        resource: Resource<VehiclesImageResponse>
    ) {
        val preciseImageUrl = resource.data?.items?.firstOrNull()?.preciseImageURL
        AppLog.appendLog("DataRepository - Vehicle Image: remote data null? ${(resource.data == null)} - Vehicle image: $preciseImageUrl")

        if (resource.status == Resource.Status.SUCCESS) {
            // Store the image when a new URL arrived or nothing is stored yet
            val shouldCallInsertDb = preciseImageUrl.hasText() || currentImage == null
            if (shouldCallInsertDb) {
                GlobalScope.launch(dispatcher) {
                    insertVehicleImageCoroutine(
                        vin,
                        preciseImageUrl
                    )
                }
            }
        }

        callback?.invoke(resource)
    }

    suspend fun getVehicleImage(
        vin: String?,
        forceServer: Boolean,
        maxAttempts: Int,
        cacheDurationMs: Long = 1000L * 60 * 60 * 24 * 14
    ): VehiclesImageResponse? = suspendCancellableCoroutine { continuation ->
        fetchVehicleImages(
            vin = vin,
            forceServer = forceServer,
            maxAttempts = maxAttempts,
            cacheDurationMs = cacheDurationMs,
            callback = { resource -> continuation.resume(resource.data) }
        )
    }

    /* -------------------- CAPABILITIES & INFOS ------------------- */

    fun getAssists(): LiveData<List<Assist>> = assistDao.getAll()

    fun getAssistsByVinSync(vin: String): List<Assist> = assistDao.getByVinSync(vin)

    // Runs only when both values are present
    private suspend fun updateEntry(
        id: String?,
        key: String?,
        enabled: Boolean,
        force: Boolean = false
    ) {
        if (!id.isNullOrBlank() && !key.isNullOrBlank()) {
            withContext(dispatcher) {
                writeEntry(key, enabled, id, force)
            }
        }
    }

    private fun getCallCenterSettings(
        query: String?,
        key: String?,
        fromCache: Boolean = false,
        callback: ((Resource<SettingsResponse>) -> Unit)?
    ) {
        if (fromCache) {
            GlobalScope.launch(dispatcher) {
                callback?.invoke(loadCallCenterSettings(key))
            }
            return
        }
        api2.getCallCenterSettings(query, key) { resource: Resource<SettingsResponse> ->
            if (resource.status == Resource.Status.SUCCESS) {
                if (!resource.data.isNullOrEmpty()) {
                    GlobalScope.launch(dispatcher) {
                        saveCallCenterSettings(key, resource)
                    }
                }
            }
            callback?.invoke(resource)
        }
    }

    /* ----------------------------  ----------------------------- */

    suspend fun getNotifications(vin: String): ApiResult<NotificationResponse> =
        executeRequest {
            api2.getNotifications(vin)
        }

    suspend fun deleteOldNotifications(
        vin: String,
        orderTsFrom: Long? = null,
        orderTsTo: Long? = null
    ): Unit = withContext(dispatcher) {
        api2.deleteNotifications(vin, orderTsFrom, orderTsTo)
    }

    fun requestRemoteOperation(
        vin: String, internalCorrelationId: String, correlationId: String,
        callback: (Resource<RemoteOperationStatusResponse?>) -> Unit
    ) {
        api2.getRemoteOperationStatus(vin, internalCorrelationId, correlationId) { resource ->
            callback(resource)
        }
    }

    fun saveNotification(notification: NotificationData) {
        GlobalScope.launch {
            processNotification(notification)
        }
    }

    suspend fun processNotification(notification: NotificationData) {
        notification.notification?.data?.userId = getUserSession().getUserId()

        updateRemoteButtonStatus(notification)

        val vin = notification.vin
        if (vin != null) {
            val vehicle = getVehicleByVin(vin)
            if (vehicle != null) {
                if (notification.eventName == DSADF.dsadg("", "") &&
                    VehicleMapUtils.hasServices(vehicle, VehicleServiceType.ROPRECOND)
                ) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    notification.eventName = DSADF.dsadg("", "")
                    notification.notification?.data?.notificationId =
                        when (notification.notification?.data?.notificationId) {
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            else -> notification.notification?.data?.notificationId
                        }
                } else if (notification.eventName == DSADF.dsadg("", "") &&
                    VehicleMapUtils.hasServices(vehicle, VehicleServiceType.ROPRECOND_OFF)
                ) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    notification.eventName = DSADF.dsadg("", "")
                    notification.notification?.data?.notificationId =
                        when (notification.notification?.data?.notificationId) {
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            else -> notification.notification?.data?.notificationId
                        }
                }
            }
        }

        if (notification.eventName == DSADF.dsadg("", "") || notification.eventName == DSADF.dsadg("", ""))
            DashboardMapFragment.setControlsEnabled(false)

        if (CommandUtils.matchesPair(notification.eventName))
            DashboardWidgetFragment.setWidgetsEnabled(false)

        if (notification.eventName == DSADF.dsadg("", ""))
            setLoading(true)

        if (notification.eventName.isNullOrEmpty()) {
            AppLog.appendLog("Notification with eventName null: $notification")
            notification.eventName = DSADF.dsadg("", "")
        }

        if (notification.correlationId.isNullOrEmpty()) {
            AppLog.appendLog("Notification with correlationId null: $notification")
            notification.correlationId = DSADF.dsadg("", "")
        }

        withContext(dispatcher) {
            insertNotificationCoroutine(notification)
        }
    }
}
