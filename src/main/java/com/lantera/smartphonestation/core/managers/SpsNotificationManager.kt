/*
 * Builds the SDK's notification channels and the notification that, when tapped, opens the SDK's
 * activity on a route URI read from a string resource. A channel is created before each post, and
 * only on Android 8 and later, where channels exist. A fixed notification id makes each new
 * open-SDK notification replace the previous one, and dismissal cancels by that same id.
 */
package com.lantera.smartphonestation.core.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.app.NotificationCompat
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.view.getResourceIdFromThemeAttr

/**
 * The SDK's notifications: the channels of its foreground services and the notification that
 * opens the SDK on a route when it could not be opened directly (the app was in the background).
 */
class SpsNotificationManager(
    private val context: Context,
    private val sdkManager: SpsSdkManager,
    private val notificationManager: NotificationManager,
    @StyleRes private val theme: Int,
) {

    fun createForegroundServiceNotificationChannel(channelId: String, channelName: String) {
        createChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
    }

    /**
     * Posts (or replaces) the notification that opens the SDK on the route named by [routeRes].
     */
    fun sendOpenSdkNotification(@StringRes routeRes: Int) {
        createChannel(OPEN_SDK_CHANNEL_ID, appName(), NotificationManager.IMPORTANCE_HIGH)
        // Reuses SpsSdkManager's activity intent with the route as data; NEW_TASK is added because
        // the launch does not come from an activity.
        val intent = sdkManager.getSdkActivityIntent()
            .setData(Uri.parse(context.getString(routeRes)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT with the fixed request code swaps in the latest route's intent;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            OPEN_SDK_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Resolves the icon attribute in a fresh theme styled with the injected theme, so the icon
        // follows the SDK's style rather than the context's own theme.
        val icon = context.resources.newTheme()
            .apply { applyStyle(this@SpsNotificationManager.theme, true) }
            .let { styledTheme -> context.getResourceIdFromThemeAttr(styledTheme, R.attr.sps_iconForegroundService) }
        val notification = NotificationCompat.Builder(context, OPEN_SDK_CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(appName())
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // A failed post is swallowed, so callers never see an exception from notify.
        runCatching { notificationManager.notify(OPEN_SDK_NOTIFICATION_ID, notification) }
    }

    /**
     * Removes the notification of [sendOpenSdkNotification], once the SDK is shown.
     */
    fun dismissPendingOpenSdkNotification() {
        notificationManager.cancel(OPEN_SDK_NOTIFICATION_ID)
    }

    private fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    private fun createChannel(channelId: String, channelName: String, importance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId, channelName, importance))
        }
    }

    companion object {
        private const val OPEN_SDK_CHANNEL_ID = "sps_open_sdk_channel_id"
        private const val OPEN_SDK_NOTIFICATION_ID = 900
    }
}
