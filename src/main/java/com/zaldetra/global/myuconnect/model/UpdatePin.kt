package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A PIN change: the current PIN and the new one, both Base64. */
@Keep
data class UpdatePin(
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("newPin") val newPin: String? = null
)
