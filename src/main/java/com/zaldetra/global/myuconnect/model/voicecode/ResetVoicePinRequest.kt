package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.Answer

/** A new voice PIN (Base64), set with the answers to the security questions or a validated one-time code's token. */
@Keep
data class ResetVoicePinRequest(
    @SerializedName("pin") val pin: String,
    @SerializedName("answer") val answer: List<Answer>? = null,
    @SerializedName("token") val token: String? = null
)
