package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The accepted drive-alert settings: the correlation id of the change and the minutes to wait for the vehicle's answer. */
data class AlertConfigsResponse(
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("asyncRespTimeout")
    val asyncRespTimeout: Long? = null
)
