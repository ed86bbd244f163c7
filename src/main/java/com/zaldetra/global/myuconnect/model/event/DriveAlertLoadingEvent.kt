package com.zaldetra.global.myuconnect.model.event

/**
 * Posted on the event bus while the drive alerts are being loaded or saved: [loading] tells
 * whether the work is going on, [isRetry] whether it is a repeated attempt, and [canSave], when
 * known, whether the alerts' settings may be saved afterwards.
 */
data class DriveAlertLoadingEvent(
    val loading: Boolean,
    val isRetry: Boolean = false,
    val canSave: Boolean? = null,
)
