package com.zaldetra.global.myuconnect.model.remoteoperations

import com.google.gson.annotations.SerializedName

/** The accepted remote command: its correlation id and the minutes to wait for the vehicle's answer. */
data class RemoteOperationModel(
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("asyncRespTimeout")
    val asyncRespTimeout: Long? = null
)
