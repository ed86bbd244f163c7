package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.zaldetra.global.myuconnect.data.local.NotificationData

/** One page of a vehicle's notification history (VehicleNotificationRequest): the notifications' items. */
@Keep
class NotificationVehicleResponse(val notifications: Notifications?) {

    @Keep
    class Notifications(val items: MutableList<NotificationData>?)
}
