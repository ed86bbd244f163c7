package com.lantera.smartphonestation.feature.audioplayer.service.notification

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.DefaultMediaNotificationProvider

/**
 * The audio player's media notification: media3's default one, posted on the channel [channelId]
 * named [channelName] and shown with [smallIcon]. The channel is created here with that name, so
 * media3 finds it and does not create its own.
 */
@UnstableApi
class SpsMediaNotificationProvider(
    context: Context,
    channelId: String,
    channelName: String,
    @DrawableRes smallIcon: Int,
) : DefaultMediaNotificationProvider(
    context,
    { DEFAULT_NOTIFICATION_ID },
    channelId,
    DEFAULT_CHANNEL_NAME_RESOURCE_ID
) {
    init {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(channelName)
                .build()
        )
        setSmallIcon(smallIcon)
    }
}
