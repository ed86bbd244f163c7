package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The state a remote operation has reached on the vehicle. */
@Keep
data class RemoteOperationStatusResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("correlationId") val correlationId: String = ""
)
