package com.lantera.smartphonestation.core.base.extensions

import androidx.annotation.DrawableRes

/**
 * The notification a foreground service shows while it runs: its id, its channel (named after the
 * title), icon, title and text. [detailText] is the text shown, [text] when there is no detail.
 */
class ServiceNotificationBundle(
    id: Int,
    val channelId: String,
    title: String,
    @DrawableRes icon: Int,
    text: String?,
    detailText: String?,
) {
    val notificationId: Int = id

    @DrawableRes
    val notificationIcon: Int = icon

    val titleLabel: String = title

    val channelName: String = title

    val descriptionLabel: String? = detailText ?: text
}
