package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the account has a PIN ([pin]) and the value the app set for it since ([pinValue]). */
@Keep
data class ConfiguredPin(
    @SerializedName("pin") val pin: Boolean = false,
    @SerializedName("pinValue") val pinValue: Boolean = false,
    @SerializedName("qna") val qna: Boolean = false
)
