/*
 * Receives Firebase Cloud Messaging pushes and routes each one down one of two paths, chosen by
 * which data key the payload carries. Notification payloads are parsed first. Marketing Cloud
 * pushes go to that SDK. Any other notification is stored when its vehicle is known, shown in-app,
 * and posted as a system notification whose layout depends on the Android version. Entity sync
 * payloads are parsed with Gson, and each entry for a known vehicle becomes an MqttMessage posted
 * on the default EventBus. All paths read shared state on FcaApplication: its readiness flag,
 * cache and repository.
 */
package com.zaldetra.global.myuconnect.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow

import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.AppLog
import mqtt.message.MqttMessage
import app.notification.marketing.NotificationParser
import app.data.repository.Resource
import app.util2.isCalendarNotification
import app.core.common.base.util.lookupTitle
import app.core.common.base.util.showMessage

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.EntitySync
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import org.greenrobot.eventbus.EventBus

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * One Gson instance is kept for the service's lifetime and reused to parse every entity sync
     * payload.
     */
    private val gson =
        Gson()

    override fun onMessageReceived(message: RemoteMessage) {
        // runBlocking holds the calling thread until every step below finishes, including the IO
        // work and any VIN waits. Database and repository calls are moved to Dispatchers.IO with
        // withContext.
        runBlocking(Dispatchers.Main.immediate) {
            super.onMessageReceived(message)
            AppLog.d("FIREBASE MESSAGE : ${message.data}")

            // This branch handles notification payloads. The else-if below handles entity sync
            // payloads, and a message carrying neither key is only logged above.
            if (message.data.containsKey(DSADF.dsadg("", ""))) {
                val nms = NotificationManagerCompat.from(this@MyFirebaseMessagingService)
                val notificationData = NotificationParser.instance.parseRemoteMessage(message)

                if (notificationData != null) {
                    // The notification goes on unless it is a calendar notification and the Remote
                    // Config boolean is false.
                    if ((!isCalendarNotification(notificationData)) || Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {

                        // SFMC
                        val mcPush = PushMessageManager.isMarketingCloudPush(message)
                        // A Marketing Cloud push is handed to that SDK only when notifications are
                        // enabled and the app is ready, but the return below ends handling either
                        // way. Such pushes are never stored, shown in-app or posted by this
                        // service.
                        if (mcPush) {
                            if (nms.areNotificationsEnabled() && FcaApplication.isReady) {
                                AppLog.d(DSADF.dsadg("", ""))
                                MarketingCloudSdk.requestSdk { sdk ->
                                    sdk.pushMessageManager.handleMessage(message)
                                }
                            }
                            return@runBlocking
                        }

                        // When the payload names a friendly name, it is copied into the
                        // notification's context map before the data is stored and shown.
                        notificationData.notification?.data?.friendlyName?.let { friendlyName ->
                            notificationData.notification?.context?.put(DSADF.dsadg("", ""), friendlyName)
                        }

                        withContext(Dispatchers.IO) {
                            // hasVehicle runs a synchronous DAO lookup, which is why it sits
                            // inside the IO context. Only notifications for a VIN already in the
                            // local database are stored, while showMessage runs for every
                            // notification that reaches this point.
                            if (hasVehicle(notificationData.vin)) {
                                storeNotificationData(notificationData)
                            }

                            showMessage(
                                notificationData,
                                arrayOf(notificationData.notification?.inApp?.title?.lookupTitle()),
                                true
                            )
                        }

                        if (nms.areNotificationsEnabled()) {
                            if (FcaApplication.isReady) {
                                // Creating a channel whose id already exists does not duplicate
                                // it, so running this on every push is harmless.
                                val channel = NotificationChannel(
                                    getString(R.string.default_notification_channel_id),
                                    getString(R.string.default_notification_channel_name),
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                                nms.createNotificationChannel(channel)

                                // On Android 12 (S) and later, the notification uses custom
                                // collapsed and expanded views. Earlier versions get a plain text
                                // notification.
                                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    buildCustomNotification(notificationData)
                                } else {
                                    buildTextNotification(notificationData)
                                }

                                // If the checked permission is not granted, the builder is dropped
                                // and no system notification appears, although the data was
                                // already stored and shown in-app.
                                if (ContextCompat.checkSelfPermission(
                                        applicationContext,
                                        DSADF.dsadg("", "")
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // The id comes from the thread's CPU time truncated to Int. A
                                    // different id makes this notification post alongside earlier
                                    // ones instead of replacing them.
                                    val id = SystemClock.currentThreadTimeMillis().toInt()
                                    nms.notify(id, builder.build())
                                }
                            }
                        }
                    } else {
                        AppLog.d(DSADF.dsadg("", ""))
                    }
                } else {
                    AppLog.d(DSADF.dsadg("", ""))
                }
            } else if (message.data.containsKey(DSADF.dsadg("", ""))) {
                // The field holds a JSON string that Gson maps to EntitySync. Its entries are then
                // walked one by one.
                val data: EntitySync = gson.fromJson(message.data[DSADF.dsadg("", "")], EntitySync::class.java)
                data.forEach { e ->
                    withContext(Dispatchers.IO) {
                        // Entries are skipped unless their VIN is stored locally and the entity
                        // id, the timestamp and the current vehicle value are all non-null.
                        if (hasVehicle(e.vin)) {
                            val entityId = e.entityId
                            val timestamp = e.timestamp
                            val v = FcaApplication.appRepository.getCurrentVehicle().getValue()
                            if (entityId != null && timestamp != null && v != null) {
                                val channel = MqttChannelType.fromEntityId(entityId)
                                val event = MqttMessage(channel, e.vin, timestamp.toLong(), null)
                                // This may block for up to a minute per entry, so a payload with
                                // two entries and no selected VIN can hold the service for about
                                // two minutes.
                                postEventWhenReady(event)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        AppLog.d("New token received")
        // The token reaches Marketing Cloud only once requestSdk delivers the SDK instance,
        // through the same helper other callers can use.
        MarketingCloudSdk.requestSdk { sdk -> applyPushToken(token, sdk) }
    }

    /**
     * Builds the notification used below Android 12. A tap opens SplashActivity in a fresh task
     * that carries the whole NotificationData as an extra.
     */
    private fun buildTextNotification(notificationData: NotificationData): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        ).setContentText(notificationData.title)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSmallIcon(2131231925)
            .setAutoCancel(true).setContentIntent(
                PendingIntent.getActivity(
                    this, 0, Intent(
                        this,
                        SplashActivity::class.java
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    ).putExtra(DSADF.dsadg("", ""), notificationData),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
    }

    /**
     * Builds the Android 12+ notification. Both custom views show only the title, inside the
     * system decoration added by DecoratedCustomViewStyle. Tapping opens SplashActivity the same
     * way as the text version.
     */
    private fun buildCustomNotification(notificationData: NotificationData): NotificationCompat.Builder {
        val collapsed = RemoteViews(packageName, R.layout.notification_collapsed)
        collapsed.setTextViewText(R.id.collapsed_notification_title, notificationData.title)
        val expanded = RemoteViews(packageName, R.layout.notification_expanded)
        expanded.setTextViewText(R.id.expanded_notification_title, notificationData.title)

        return NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        ).setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(collapsed)
            .setCustomBigContentView(expanded).setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSmallIcon(2131231925)
            .setAutoCancel(true).setContentIntent(
                PendingIntent.getActivity(
                    this, 0, Intent(
                        this,
                        SplashActivity::class.java
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    ).putExtra(DSADF.dsadg("", ""), notificationData),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
    }

    private fun postEventWhenReady(msg: MqttMessage) {
        // An event is posted at once when a VIN is already selected. Otherwise a vehicle load is
        // started and the selected VIN is polled.
        if (FcaApplication.cache.selectedVin.isEmpty()) {
            // Trigger a vehicle load, then wait up to a minute for a selected VIN
            FcaApplication.appRepository.observeVehicle(null)

            val initVinRequestTimeStamp = System.currentTimeMillis()
            // The cache is checked about once a second for 60 * 1000 = 60000 ms, so at most around
            // 60 checks. If no VIN appears in that time, the event is dropped without a log.
            while (System.currentTimeMillis() - initVinRequestTimeStamp < 60 * 1000) {
                if (FcaApplication.cache.selectedVin.isNotEmpty()) {
                    EventBus.getDefault().post(msg)
                    return
                } else {
                    SystemClock.sleep(1000)
                }
            }
            return
        }
        EventBus.getDefault().post(msg)
    }

    private suspend fun storeNotificationData(notificationData: NotificationData) {
        // With no selected VIN, the vehicle load is started and this suspends until its first
        // state that is not LOADING. The notification is processed only if that state is SUCCESS.
        if (FcaApplication.cache.selectedVin.isEmpty()) {
            if (FcaApplication.appRepository.observeVehicle(null).asFlow()
                    .filter { it.status != Resource.Status.LOADING }.first().status != Resource.Status.SUCCESS
            ) {
                return
            }
        }
        FcaApplication.appRepository.processNotification(notificationData)
    }

    private fun hasVehicle(vin: String?): Boolean {
        // A null VIN returns false without touching the database.
        return vin != null && FcaApplication.appRepository.vehicleDao.getVehicleByVinSync(vin) != null
    }

    companion object {
        /**
         * Sets the FCM token on the given SDK's push manager. onNewToken calls it once the SDK
         * becomes available.
         */
        fun applyPushToken(token: String, sdk: MarketingCloudSdk) {
            sdk.pushMessageManager.setPushToken(token)
        }
    }
}

// The members this service reads, under the names the app's classes hold them.

/** The parser object itself (the service reads it as a singleton instance). */
private val NotificationParser.instance: NotificationParser
    get() = this

/** A calendar push is shown only while the calendar notifications are switched on. */
private fun isCalendarNotification(notification: NotificationData): Boolean = notification.isCalendarNotification()

/** The notification's title with its placeholders filled. */
private val NotificationData.title: String
    get() = getTitle()

/** The MQTT channel of an entity sync entry: the channel whose entity name it carries, else [MqttChannelType.UNKNOWN]. */
private fun MqttChannelType.Companion.fromEntityId(entityId: String): MqttChannelType =
    MqttChannelType.entries.firstOrNull { it.entityName.isNotEmpty() && it.entityName == entityId } ?: MqttChannelType.UNKNOWN

/** The signed-in session (null before the first sign-in). */
private fun VehicleRepository2.getCurrentVehicle() = observeCurrentVehicle()

/** Loads the user's vehicles ([vin] among them) and gives the state of that load. */
private fun VehicleRepository2.observeVehicle(vin: String?) = observeVehicleState(vin, backgroundRefresh = false)

/** The VIN of the vehicle the user selected, empty before the vehicles are loaded. */
private val UserSession.selectedVin: String
    get() = selectedVehicle.vin
