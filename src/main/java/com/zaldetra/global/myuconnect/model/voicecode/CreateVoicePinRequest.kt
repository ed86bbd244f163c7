package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A new voice PIN (Base64) and whether the voice assistants (Google, Alexa) may use it. */
@Keep
data class CreateVoicePinRequest(
    @SerializedName("pin") val pin: String,
    @SerializedName("googleUsePreference") val googleUsePreference: Boolean,
    @SerializedName("alexaUsePreference") val alexaUsePreference: Boolean
)
