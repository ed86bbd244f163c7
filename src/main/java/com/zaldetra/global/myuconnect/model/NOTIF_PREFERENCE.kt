package com.zaldetra.global.myuconnect.model

/** The channel a one-time code or a notification is sent by. */
@Suppress("ClassName")
enum class NOTIF_PREFERENCE {
    EMAIL,
    SMS
}
