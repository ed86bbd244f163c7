/*
 * Stores an incoming vehicle notification as read, stops any pending countdown for its correlation
 * id and marks the repository busy. It then either hands the notification to handleNotification or
 * refreshes the vehicle state, depending on its notification id. Finally it builds a status
 * message and pushes the serialized notification to wearables. The pending-correlation check must
 * run before the id is removed, because its result gates both the countdown stop and the direct
 * wearable message.
 */
package app.data.repository

import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.getStatusMessage
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.delay

suspend fun VehicleRepository2.notifyUpdate(
    data: NotificationData
) {
    // Finds any existing row by correlation id and VIN; a null correlationId throws here, before
    // anything is stored.
    val notification = notificationDao.getByCorrelationIdAndVinSync(
        data.correlationId!!, data.vin
    )

    data.read = true

    // Copying the stored id lets insertOrUpdate target the existing row instead of adding another.
    notification?.let {
        data.id = it.id
    }

    // Captured before the id is removed below; it is false when nothing is pending.
    val isCorrelationWatcherStarted =
        if (vehicleRepository.pendingCorrelationIds().isEmpty()) false else vehicleRepository.pendingCorrelationIds()
            .contains(data.correlationId)
    notificationDao.insertOrUpdate(data)


    // Resolved after the save, so the stored row keeps the raw event name while every later step
    // uses the resolved one.
    data.eventName = resolveEventName(data.eventName)

    delay(1000)
    if (isCorrelationWatcherStarted) {
        AppLog.appendLog("Kill CountDown : eventName : " + data.eventName)
        vehicleRepository.killCountDown(data.eventName, data.correlationId)
        // Removing the id means a repeat notification with the same correlation id no longer
        // counts as watched.
        vehicleRepository.pendingCorrelationIds().remove(data.correlationId)
    }

    vehicleRepository.setBusy(true)

    val notificationId = data.notification?.data?.notificationId

    // Only ids unequal to every listed value reach handleNotification.
    if (notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "") &&
        notificationId != DSADF.dsadg("", "")
    ) {
        handleNotification(data)
    }

    if (notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "") ||
        notificationId == DSADF.dsadg("", "")
    ) {
        AppLog.appendLog("received Notification $notificationId, update Digital Key Vehicle State")

        if (notificationId == DSADF.dsadg("", "")) {
            AnalyticsTracker2.trackDigitalKeyNotification(DSADF.dsadg("", ""))
        }

        // Falls back to the current vehicle's VIN when the notification carries none.
        getVehicleStateValue(
            accountId = vehicleRepository.getVehicleId(),
            vin = data.vin ?: vehicleRepository.getVehicle().vin
        )
    }

    if (notificationId == DSADF.dsadg("", "")) {
        AnalyticsTracker2.trackDigitalKeyNotification(DSADF.dsadg("", ""))
    } else if (notificationId == DSADF.dsadg("", "")) {
        AnalyticsTracker2.trackDigitalKeyNotification(DSADF.dsadg("", ""))
    }
    // Uses status when present and response otherwise, so the wear message reflects whichever one
    // arrived.
    val nofiStatus: String? = if (data.notification?.data?.status != null) {
        data.notification?.data?.status
    } else {
        data.notification?.data?.response
    }

    data.notification?.data?.wearNotifMessage = getStatusMessage(data.eventName, nofiStatus)

    //send update to wearable
    try {
        val json = Gson().toJson(data)
        val result: ByteArray = json.toByteArray()

        // The direct message goes only to reachable capable nodes, and only when this notification
        // closed a pending correlation.
        if (data.correlationId != null && isCorrelationWatcherStarted) {

            val wearableList2 =
                Tasks.await<CapabilityInfo>(
                    Wearable.getCapabilityClient(FcaApplication.getAppContext())
                        .getCapability(
                            DSADF.dsadg("", ""),
                            CapabilityClient.FILTER_REACHABLE
                        )
                )
                    .nodes

            for (node in wearableList2) {
                // Tasks.await blocks until each send finishes, so nodes are messaged one after
                // another.
                Tasks.await<Int>(
                    Wearable.getMessageClient(
                        FcaApplication.getAppContext()
                    ).sendMessage(
                        node.id,
                        "channels/" + (data.notification?.data?.userId)
                            .toString() + "/" + (data.vin ?: DSADF.dsadg("", "")) + "/notifications/updates",
                        result
                    )
                )
            }
        }

        // The path ends with the resolved eventName, so each event type per user and VIN gets its
        // own data item.
        val request =
            PutDataRequest.create(
                "/channels/" + (data.notification?.data?.userId)
                    .toString() + "/" + (data.vin ?: DSADF.dsadg("", "")) + "/notifications/updates/" + data.eventName
            )

        request.setData(result)
        request.setUrgent()
        val putTask = Wearable.getDataClient(
            FcaApplication.getAppContext()
        ).putDataItem(request)

        putTask.addOnSuccessListener { item -> AppLog.appendLog("WEAR: " + item.getUri()) }
    } catch (e: Exception) {
        // Wearable or serialization failures are only logged; the notification has already been
        // saved and the busy flag set.
        AppLog.logException(e)
    }

}
