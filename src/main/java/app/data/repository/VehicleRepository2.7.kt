package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.dialog.RemoteButtonView
import app.locale.AppConstants
import mqtt.message.MqttMessage
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.fillPlaceholders
import app.util2.formatDate
import app.util2.getReminderText
import app.util2.hasService
import app.util2.lookupString
import app.util2.removeAndCheckEmpty
import app.util2.showNotificationBanner
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.InApp
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.SessionTrip
import com.zaldetra.global.myuconnect.data.local.SessionTripDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository for vehicle notifications, health reports, vehicle info, locations and trips.
 */
class VehicleRepository(
    remoteStatusSource: RemoteStatusSource,
    private val database: RoomDatabase,
    private val api2: DrmRemoteService,
    private val notificationDao: NotificationDao,
    private val healthReportDao: HealthReportDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val lastKnownLocationDao: LastKnownLocationDao,
    private val sessionTripDao: SessionTripDao,
    private val mqttChannel: FcaMqttManager,
    private val dispatcher: CoroutineDispatcher
) : RemoteStatusSource by remoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    private var vehicleDetails = MutableLiveData<VehicleDetails>()

    fun resolveEventName(eventName: String?): String? {
        vehicleDetails.value?.let { toResolve ->
            // Fall back to the pre-conditioning event when the vehicle lacks the matching remote service
            val resolved = when {
                eventName == DSADF.dsadg("", "") && !toResolve.hasService(VehicleServiceType.REON) && toResolve.hasService(
                    VehicleServiceType.ROPRECOND
                ) -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "")
                }
                eventName == DSADF.dsadg("", "") && !toResolve.hasService(VehicleServiceType.REOFF) && toResolve.hasService(
                    VehicleServiceType.ROPRECOND_OFF
                ) -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "")
                }
                else -> eventName
            }
            if (resolved != null)
                return resolved
        }
        return eventName
    }

    // Updates the remote button status for a notification about an unsynced command
    private fun updateRemoteButtonStatus(response: NotificationData?) {
        //Enable the remote buttons whose tag matches the notification's event name
        if (response?.vin != null && response.correlationId != null && response.eventName != null) {
            if (getCurrentState().unsyncedIds.contains(response.correlationId)) {
                getCurrentState().remoteButtonMap[response.vin]?.let { iterator ->
                    iterator.forEach { model ->
                        if (model.tag == response.eventName) {
                            model.status = RemoteButtonView.NewRemoteButtonStatus.ENABLED
                        }
                    }
                }
            }
        }
    }

    private fun showInAppBanner(it: NotificationData) {
        if (!AppConstants.getTagList()
                .contains(it.notification?.data?.notificationId ?: DSADF.dsadg("", ""))
        ) {
            val vin = it.vin
            val bannerNotification: InApp? = it.notification?.data?.notificationId?.let { id ->
                val notificationBanner = FcaApplication.instance.notificationBanner
                //1. Try to get the banner based on the notification id
                val ni: InApp? = notificationBanner[id]
                if (ni != null) {
                    ni
                } else {
                    //2. Otherwise take the first banner whose key is a prefix of the notification id
                    notificationBanner.filterKeys { key -> id.startsWith(key) }.values.firstOrNull()
                }
            }

            if (bannerNotification != null && (vin == (getCurrentState().vehicle.vin) || vin == null)) {
                val reminderText = getReminderText(it)
                val body = bannerNotification.body?.lookupString()
                val title = bannerNotification.title?.lookupString() ?: DSADF.dsadg("", "")
                it.showNotificationBanner(arrayOf(title, body))
                val bannerTitle = title.fillPlaceholders(it.notification?.context)
                var banner: String? = body?.fillPlaceholders(it.notification?.data?.customContext)
                    ?.fillPlaceholders(it.notification?.context)
                    ?.fillPlaceholders(it.notification?.featureVariables)

                if (reminderText != null) {
                    banner = banner?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to reminderText))
                }

                GlobalScope.launch(Dispatchers.Main) {
                    FcaApplication.instance.displayBanner(bannerNotification, bannerTitle, it, banner)
                }
            }
        }
    }

    fun describeVehicle(vin: String?): String {
        return vin?.let {
            findVehicleByVin(it)?.let { "${it.year} ${it.make} ${it.modelDescription}" } ?: DSADF.dsadg("", "")
        } ?: DSADF.dsadg("", "")
    }

    fun appendCalendarEventName(
        bannerText: String?,
        vehicleUpdate: NotificationData?
    ): String {
        var text = bannerText
        val notId = vehicleUpdate?.notification?.data?.notificationId
        if (notId == DSADF.dsadg("", "") || notId == DSADF.dsadg("", "")) {
            vehicleUpdate?.notification?.data?.calendarEventName?.let {
                text = text?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to it))
            }
        }
        return text ?: DSADF.dsadg("", "")
    }

    private fun appendTimeValues(
        info: String,
        response: NotificationData?
    ): String? {
        var text: String? = info
        val notId = response?.notification?.data?.notificationId
        if (notId == DSADF.dsadg("", "")) {
            response?.notification?.data?.etd?.let {
                return info.fillPlaceholders(mapOf(DSADF.dsadg("", "") to formatDate(it.toLong())))
            }
        } else if (notId == DSADF.dsadg("", "")) {
            response?.notification?.data?.delayTime?.let {
                text = info.fillPlaceholders(mapOf(DSADF.dsadg("", "") to it.toInt().toString()))
            }
        }
        return text
    }

    /**
     * Loads the notification for the given vehicle and id and handles a successful result
     * on the repository's dispatcher.
     */
    fun fetchAndStoreStatus(vin: String, correlationId: Long) {
        api2.loadNotification(vin, correlationId) {
            if (it.status == Resource.Status.SUCCESS && it.data != null) {
                GlobalScope.launch(dispatcher) {
                    notificationDao.insert(it.data as NotificationData)
                }
            }
        }
    }

    fun observeHealthReport(vin: String): LiveData<VehicleHealthReport> =
        healthReportDao.getByVin(vin)

    fun getHealthReport(vin: String): VehicleHealthReport? =
        healthReportDao.getByVinSync(vin)

    suspend fun getNotifications(userId: String): List<NotificationData> =
        notificationDao.getNotificationListByUserId(userId)

    fun observeNotifications(userId: String): LiveData<List<NotificationData>> =
        notificationDao.getByUserId(userId)

    fun observeLastNotification(userId: String): LiveData<NotificationData> =
        notificationDao.getLastByUserId(userId)

    // Refreshes the health report unless the stored one is at least as recent as the message
    private suspend fun handleHealthReportMessage(message: MqttMessage) {
        val vin = message.vin ?: return
        val lastTimestamp = healthReportDao.getByVinSync(vin)?.healthReportCard?.timestamp
        if (lastTimestamp != null && lastTimestamp >= message.timestamp) {
            return
        }
        val userId = observeCurrentVehicle().value!!.userId
        if (fetchHealthReport(userId, vin) is ApiResult.Success) {
            mqttChannel.pendingMessages.removeAndCheckEmpty(message)
            mqttChannel.postChannelType(MqttChannelType.API_SUCCESS)
        } else {
            mqttChannel.postChannelType(MqttChannelType.API_FAIL)
        }
    }

    suspend fun fetchHealthReport(
        userId: String,
        vin: String
    ): ApiResult<VehicleHealthReportResponse> = withContext(dispatcher) {
        getVehicleHealthReport(userId, vin)
    }

    fun observeVehicleInfoReports(): LiveData<List<VehicleInfoReport>> =
        vehicleInfoDao.getAll()

    fun observeVehicleInfoReport(vin: String): LiveData<List<VehicleInfoReport>> =
        vehicleInfoDao.getByVin(vin)

    fun getVehicleInfoReport(vin: String): VehicleInfoReport? =
        vehicleInfoDao.getByVinSync(vin)

    private fun getLastKnownLocation(vin: String): LastKnownLocation? =
        lastKnownLocationDao.getByVinSync(vin)

    fun observeSessionTrip(
        vin: String
    ): LiveData<SessionTrip> = sessionTripDao.getByVin(vin)
}
