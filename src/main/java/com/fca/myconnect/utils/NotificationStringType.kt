package com.fca.myconnect.utils

/** Which text of an in-app notification to build: its body or its subtitle. */
enum class NotificationStringType {
    IN_APP_NOTIFICATION_BODY,
    IN_APP_NOTIFICATION_SUBTITLE
}
