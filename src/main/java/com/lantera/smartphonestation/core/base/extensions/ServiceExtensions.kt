/*
 * Puts a service into the foreground with a notification built from a ServiceNotificationBundle,
 * and opens routes through the SDK manager, falling back to a notification. startForeground first
 * makes sure the channel exists through the notification manager resolved from Koin. It then
 * builds the notification and calls the platform overload that matches the given service type.
 * Koin lookups are wrapped in runCatching, so a missing context or definition makes that step be
 * skipped without throwing.
 */
package com.lantera.smartphonestation.core.base.extensions

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.handlers.StartActivityResult
import com.lantera.smartphonestation.core.managers.SpsNotificationManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseService

/**
 * Returns the connected-device type on API 29 and above and null before that, in which case
 * startForeground uses the overload without a type.
 */
fun ABaseService.getConnectedDevicesType(): Int? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
    } else {
        null
    }
}

fun ABaseService.startForeground(
    serviceNotificationBundle: ServiceNotificationBundle,
    foregroundServiceType: Int?
): Result<Unit> {
    // Runs before the notification is built, because the notification refers to this channel id.
    // It sits outside runCatching but handles its own lookup failures.
    val notificationChannelId = createNotificationChannel(
        serviceNotificationBundle.channelId,
        serviceNotificationBundle.channelName
    )
    // Exceptions thrown by the platform startForeground call come back as a failed Result instead
    // of propagating.
    return runCatching {
        if (foregroundServiceType == null) {
            startForeground(
                serviceNotificationBundle.notificationId, createNotification(
                    this,
                    notificationChannelId,
                    serviceNotificationBundle.notificationIcon,
                    serviceNotificationBundle.titleLabel,
                    serviceNotificationBundle.descriptionLabel,
                )
            )
        } else {
            // The overload taking a service type is only available from API 29
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    serviceNotificationBundle.notificationId, createNotification(
                        this,
                        notificationChannelId,
                        serviceNotificationBundle.notificationIcon,
                        serviceNotificationBundle.titleLabel,
                        serviceNotificationBundle.descriptionLabel,
                    ), foregroundServiceType
                )
            }
        }
    }
}

/**
 * Builds a low-priority notification in the service category. A null title or description leaves
 * that text unset.
 */
fun createNotification(
    service: Service,
    channelId: String,
    @DrawableRes smallIconId: Int,
    title: String? = null,
    description: String? = null,
): Notification = NotificationCompat.Builder(service, channelId)
    .setOngoing(false)
    .setSmallIcon(smallIconId)
    .setContentTitle(title)
    .setContentText(description)
    .setPriority(NotificationCompat.PRIORITY_LOW)
    .setCategory(Notification.CATEGORY_SERVICE).build()

fun createNotificationChannel(channelId: String, channelName: String): String {
    // If Koin is unavailable or has no SpsNotificationManager, no channel is created, and the id
    // is still returned unchanged.
    val notificationManager = runCatching {
        SpsKoinContext.koin.getOrNull<SpsNotificationManager>()
    }.getOrNull()
    notificationManager?.createForegroundServiceNotificationChannel(
        channelId = channelId,
        channelName = channelName
    )
    return channelId
}

fun ABaseService.openScreen(@StringRes routeNameRes: Int) {
    val sdkManager = runCatching {
        SpsKoinContext.koin.getOrNull<SpsSdkManager>()
    }.getOrNull()

    // A missing manager gives a null result, which is not a Failure, so no notification is sent in
    // that case.
    val startActivityResult = sdkManager?.openRoute(routeNameRes)
    if (startActivityResult is StartActivityResult.Failure) {
        val spsNotificationManager = runCatching {
            SpsKoinContext.koin.getOrNull<SpsNotificationManager>()
        }.getOrNull()

        // Falls back to a notification for the same route when opening it directly failed.
        spsNotificationManager?.sendOpenSdkNotification(routeNameRes)
    }
}
