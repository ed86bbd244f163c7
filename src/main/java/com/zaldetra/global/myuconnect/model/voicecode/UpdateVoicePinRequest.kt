package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A voice PIN change: the current and the new PIN (Base64), or the switch that enables the voice PIN. */
@Keep
data class UpdateVoicePinRequest(
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("newPin") val newPin: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null
)
