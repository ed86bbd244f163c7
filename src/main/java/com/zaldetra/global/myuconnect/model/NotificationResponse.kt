package com.zaldetra.global.myuconnect.model

/**
 * The vehicle's notification settings as the notifications request returns them; the session keeps the last one.
 * Callers hand it on whole and read no field of it.
 */
class NotificationResponse
