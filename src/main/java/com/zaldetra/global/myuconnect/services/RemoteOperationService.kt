/*
 * Sends remote vehicle commands and drive-alert settings for a VIN, chosen by which extras the
 * incoming intent carries. A command first goes to reachable wear nodes, then to the backend
 * inside a TimedResponse. On success the correlation id is recorded and a second wait begins (or
 * LocationChannelSetup takes over); the listener from createResponseListener then reports the
 * outcome through sendToWearable. sendToWearable posts an event, saves a notification and pushes
 * the same data to the watch. State is shared through FcaApplication.cache (user id, pin token,
 * unsyncedIds) and the dashboard refreshing flag.
 */
package com.zaldetra.global.myuconnect.services

import android.app.IntentService
import android.content.Intent
import app.data.repository.Resource
import app.support.LocationChannelSetup
import app.support.TimedResponse
import app.util.AppLog
import app.util.CommandUtils
import app.util.AppUtils.createNotificationDataDefault
import app.util.generateRandomId
import app.util2.formatGmtOffset
import app.util2.lookupString
import app.util2.removeWhitespace
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.fca.myconnect.model.Path
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.RemoteOperationStatusResponse
import com.zaldetra.global.myuconnect.model.event.DriveAlertEvent
import com.zaldetra.global.myuconnect.model.event.RemoteOperationErrorEvent
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import org.greenrobot.eventbus.EventBus
import java.util.TimeZone

/**
 * As an IntentService, onHandleIntent runs on a worker thread, one intent at a time.
 */
class RemoteOperationService : IntentService(DSADF.dsadg("", "")) {

    /**
     * Only commands in this list get a status lookup by correlation id before the result is
     * reported; any other command reports straight away.
     */
    private val commandList: List<String> = listOf(
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""))

    override fun onHandleIntent(intent: Intent?) {
        intent?.extras?.let {
            // Nothing happens when the intent or its extras are null, when this guard value is
            // missing, or when neither branch below matches.
            if (it.get(DSADF.dsadg("", "")) != null) {
                if (it.containsKey(DSADF.dsadg("", "")) && it.get(DSADF.dsadg("", "")) != null) {
                    // Hard casts: an extra of another type throws ClassCastException instead of
                    // being skipped.
                    sendRemoteOperation(it.get(DSADF.dsadg("", "")) as String, it.get(DSADF.dsadg("", "")) as RemoteOperationEntity)
                } else if (it.containsKey(DSADF.dsadg("", "")) && it.get(DSADF.dsadg("", "")) != null) {
                    updateZalteTor(it.get(DSADF.dsadg("", "")) as String, it.get(DSADF.dsadg("", "")) as VehicleZalteTor)
                }
            }
        }
    }

    /**
     * The default timeout of 120 is on the same scale as asyncRespTimeout after it is multiplied
     * by 60 below.
     */
    fun sendRemoteOperation(vin: String, remoteEntity: RemoteOperationEntity, timeout: Long = 120) {
        val command = remoteEntity.command

        // The user id is read once and reused for the request.
        val userId = FcaApplication.cache.loadSeapUserId()

        // tell every reachable wear node which remote command was sent
        Wearable.getCapabilityClient(this).getCapability(DSADF.dsadg("", ""), CapabilityClient.FILTER_REACHABLE).addOnSuccessListener { capabilityInfo -> capabilityInfo.nodes.forEach {
            // The wear message is sent without waiting, and only its success is logged, so the
            // backend request goes ahead whatever the watch does.
            Wearable.getMessageClient(this).sendMessage(it.id, Path.REMOTE.toString(), command.toByteArray())
                    .addOnSuccessListener { lastId ->
                        AppLog.appendLog("WEAR: message ID $lastId")
                    }
        } }

        // The refreshing flag set here is cleared in the error callback and in the response
        // listener for the same kind of command.
        if (CommandUtils.matchesPair(remoteEntity.command)) {
            DashboardWidgetFragment.setRefreshing(true)
        }

        // The outer TimedResponse gets the request block and a listener built with a null
        // correlation id, because no id exists until the backend replies.
        TimedResponse(timeout, {
            // The pin token is force-unwrapped, so a missing cached pin throws inside the block.
            FcaApplication.appServices2.sendRemoteOperation(userId, vin, command, FcaApplication.cache.pin!!.token,
                    { response ->
                        FcaApplication.cache.unsyncedIds.add(response.correlationId)

                        // When config is ready, LocationChannelSetup follows the result; otherwise
                        // a second wait starts whose listener carries the returned correlation id.
                        if (FcaApplication.application.isConfigReady()) {
                            LocationChannelSetup(this, command)
                        } else {
                            // asyncRespTimeout is scaled by 60, so 3 gives 180; a null value falls
                            // back to the caller's timeout.
                            TimedResponse(response.asyncRespTimeout?.times(60) ?: timeout, null
                                    , createResponseListener(command, vin, remoteEntity, response.correlationId)).startTimeout(
                                    command)
                        }
                    }, { err ->
                if (CommandUtils.matchesPair(remoteEntity.command)) {
                    DashboardWidgetFragment.setRefreshing(false)
                }
                // Every failure records the command's status in the cache, whichever branch
                // follows.
                FcaApplication.cache.setRemoteOperationStatus(command)

                // A failed request has no correlation id, so a random id keys the notification and
                // is tracked in unsyncedIds.
                val notificationId = generateRandomId()
                FcaApplication.cache.unsyncedIds.add(notificationId)
                // The first branch handles any failure that is neither a Volley TimeoutError nor
                // an ApiException with this error name; those two cases get specific messages
                // below.
                if ((err.cause as ApiException).exception !is TimeoutError &&
                        (err.cause as? ApiException)?.errorName != DSADF.dsadg("", "")) {
                    if(EventBus.getDefault().hasSubscriberForEvent(RemoteOperationErrorEvent::class.java)) {
                        EventBus.getDefault().post(RemoteOperationErrorEvent(vin, remoteEntity, DSADF.dsadg("", "")))
                    }

                    // The saved notification uses a fixed message, while the event above carries
                    // its own text.
                    val failedMsg = createNotificationDataDefault(command, vin, DSADF.dsadg("", ""), notificationId)
                    FcaApplication.appRepository.saveNotification(failedMsg)
                    // Both failure branches reset the cached pin with the same argument.
                    FcaApplication.cache.resetPin(true)
                } else {
                    val errMsg: String
                    // A timeout and the matched error name each set their own message for the
                    // posted event.
                    if ((err.cause as ApiException).exception is TimeoutError) {
                        errMsg = DSADF.dsadg("", "")
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        errMsg = DSADF.dsadg("", "")
                        lookupString(DSADF.dsadg("", ""))
                    }

                    if(EventBus.getDefault().hasSubscriberForEvent(RemoteOperationErrorEvent::class.java)) {
                        EventBus.getDefault().post(RemoteOperationErrorEvent(vin, remoteEntity, errMsg))
                    }
                    val failedMsgErr = createNotificationDataDefault(command, vin, DSADF.dsadg("", ""), notificationId)
                    FcaApplication.appRepository.saveNotification(failedMsgErr)
                    FcaApplication.cache.resetPin(true)
                }
            })
        }, createResponseListener(command, vin, remoteEntity, null)).startTimeout(command)
    }

    /**
     * The listener ignores the response body; it is only a signal that the wait ended.
     */
    private fun createResponseListener(command: String, vin: String,
                                       remoteEntity: RemoteOperationEntity,
                                       correlationId: String?): Response.Listener<String> = Response.Listener {
        if (CommandUtils.matchesPair(remoteEntity.command)) {
            DashboardWidgetFragment.setRefreshing(false)
        }

        // Whitespace is stripped from the correlation id before the lookup, and a null id is
        // replaced by a fixed value.
        if (commandList.contains(command)) {
            FcaApplication.appRepository.requestRemoteOperation(FcaApplication.cache.loadSeapUserId(), vin, correlationId?.removeWhitespace() ?: DSADF.dsadg("", "")) { resource ->
                if (resource.status == Resource.Status.SUCCESS) {
                    val res = resource.data as RemoteOperationStatusResponse?
                    if (res?.status == DSADF.dsadg("", "")) {
                        sendToWearable(vin, remoteEntity, command, correlationId, DSADF.dsadg("", ""))
                    } else if (res?.status == DSADF.dsadg("", "")) {
                        sendToWearable(vin, remoteEntity, command, correlationId, DSADF.dsadg("", ""))
                    } else {
                        sendToWearable(vin, remoteEntity, command, correlationId, DSADF.dsadg("", ""))
                    }
                } else if (resource.status == Resource.Status.ERROR) {
                    sendToWearable(vin, remoteEntity, command, correlationId, DSADF.dsadg("", ""))
                }
            }
        } else {
            // Commands outside commandList are reported at once, with no status lookup.
            sendToWearable(vin, remoteEntity, command, correlationId, DSADF.dsadg("", ""))
        }
    }

    /**
     * One result fans out three ways: an EventBus event if anyone subscribes, a saved
     * notification, and wear delivery.
     */
    private fun sendToWearable(vin: String, remoteEntity: RemoteOperationEntity, command: String, correlationId: String?, message: String) {

        if (EventBus.getDefault().hasSubscriberForEvent(RemoteOperationErrorEvent::class.java)) {
            EventBus.getDefault().post(RemoteOperationErrorEvent(vin, remoteEntity, message, correlationId))
        }
        // The notification is saved before any wear call, so a wear failure does not lose it.
        val messageData = createNotificationDataDefault(command, vin, message, correlationId)

        // store the notification in the repository
        FcaApplication.appRepository.saveNotification(messageData)

        // The catch covers only exceptions thrown while building and starting the calls; the wear
        // tasks have only success listeners, so their later failures are not seen here.
        try {
            val gson = Gson()
            val dataToSend = gson.toJson(messageData).toByteArray()
            Wearable.getCapabilityClient(FcaApplication.application).getCapability(DSADF.dsadg("", ""), CapabilityClient.FILTER_REACHABLE).addOnSuccessListener { capabilityInfo -> capabilityInfo.nodes.forEach {
                // The message goes only to nodes reachable now, on a path built from the user id
                // and VIN.
                Wearable.getMessageClient(FcaApplication.application).sendMessage(it.id,
                        "channels/" + messageData.notification?.data?.userId + "/${messageData.vin}/notifications/updates", dataToSend) }
            }

            // The data item path adds the event name, and setUrgent asks the Wearable data layer
            // to sync it without delay.
            Wearable.getDataClient(FcaApplication.application).putDataItem(PutDataRequest.create("/channels/"
                    + messageData.notification?.data?.userId + "/${messageData.vin}/notifications/updates/${messageData.eventName}").apply { setData(dataToSend); setUrgent() })
                    .addOnSuccessListener { dataItem ->
                        AppLog.appendLog("""WEAR: ${dataItem.uri}""")
                    }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    /**
     * Timings are rewritten in place on the passed object before it is sent.
     */
    private fun updateZalteTor(vin: String?, alerts: VehicleZalteTor?) {
        val timeZone = TimeZone.getDefault()
        // The device's default time zone supplies the offset appended to every time.
        val gmtOffset = timeZone.formatGmtOffset()

        // split with these delimiters always returns at least one piece, so first() is safe: a
        // time keeps its text before the first delimiter, or the whole text if none, and then gets
        // the offset.
        alerts?.zalteTor?.speed?.forEach { command ->
            command?.schedule?.forEach { scheduleItem ->
                scheduleItem.timings.forEach { timing ->
                    timing.startTime = timing.startTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                    timing.endTime = timing.endTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                }
            }
        }

        // Curfew schedules get the same in-place rewrite as speed schedules.
        alerts?.zalteTor?.curfew?.forEach { command ->
            command?.schedule?.forEach { scheduleItem ->
                scheduleItem.timings.forEach { timing ->
                    timing.startTime = timing.startTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                    timing.endTime = timing.endTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                }
            }
        }

        // Geofence schedules get the same rewrite.
        alerts?.zalteTor?.geofence?.forEach { command ->
            command?.schedule?.forEach { scheduleItem ->
                scheduleItem.timings.forEach { timing ->
                    timing.startTime = timing.startTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                    timing.endTime = timing.endTime.split(DSADF.dsadg("", ""), DSADF.dsadg("", "")).first() + gmtOffset
                }
            }
        }

        // The request is sent only when both VIN and alerts are present, but any rewritten timings
        // stay on the object even if it is not sent.
        if (vin != null && alerts != null) {
            // pin?.token!! throws when the pin or its token is missing.
            FcaApplication.appServices2.setParentalControls(FcaApplication.cache.loadSeapUserId(),
                    FcaApplication.cache.pin?.token!!, vin, alerts, { response ->
                if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertEvent::class.java)) {
                    // A null asyncRespTimeout becomes 120 in the success event.
                    EventBus.getDefault().post(DriveAlertEvent(true, null, response.correlationId, null, response.asyncRespTimeout ?: 120L))
                }
            }, { error ->
                if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertEvent::class.java)) {
                    // The failure event carries the error and no correlation id.
                    EventBus.getDefault().post(DriveAlertEvent(false, null, null, error))
                }
            })
        }
    }
}
