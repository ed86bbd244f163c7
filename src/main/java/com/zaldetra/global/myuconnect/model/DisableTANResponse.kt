package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The accepted suppression request: its correlation id and the minutes to wait for the vehicle's answer. */
data class DisableTANResponse(
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("asyncRespTimeout")
    val asyncRespTimeout: Long? = null
)
