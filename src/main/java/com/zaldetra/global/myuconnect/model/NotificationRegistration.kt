package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The push registration of this device; the app reads nothing from it but its arrival. */
@Keep
class NotificationRegistration
