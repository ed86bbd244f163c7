package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.Answer
import java.io.Serializable

/** What authorises a voice PIN reset: the answers to the security questions, or the token of a validated one-time code. */
@Keep
data class ResetVoiceAuthorization(
    @SerializedName("answer") val answer: List<Answer>? = null,
    @SerializedName("token") val token: String? = null
) : Serializable
