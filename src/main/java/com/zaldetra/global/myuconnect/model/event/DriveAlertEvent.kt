package com.zaldetra.global.myuconnect.model.event

import com.android.volley.VolleyError

/**
 * The answer to a change of the drive alerts: whether it was accepted, its message, the correlation id of the
 * asynchronous operation and how long (minutes) its result may take, or the error.
 */
data class DriveAlertEvent(
    val success: Boolean,
    val message: String?,
    val correlationId: String?,
    val error: VolleyError?,
    val asyncRespTimeout: Long? = null
)
