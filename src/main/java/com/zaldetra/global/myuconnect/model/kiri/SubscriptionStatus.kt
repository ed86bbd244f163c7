package com.zaldetra.global.myuconnect.model.kiri

/** Whether the user subscribed to the driving rewards. */
enum class SubscriptionStatus {
    On, Off
}
