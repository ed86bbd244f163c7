package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.data.local.NotificationData

/**
 * The vehicle's notifications as the notifications request returns them (the session also keeps the last one as its
 * notification settings): groups of notifications, each with its items.
 */
class NotificationResponse(
    @SerializedName("notifications")
    val notifications: List<NotificationGroup>? = null
) {
    /** One group of the answer's notifications. */
    class NotificationGroup(
        @SerializedName("items")
        val items: List<NotificationData>? = null
    )
}
