package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the voice assistants (Google, Alexa) may use the voice PIN; null leaves a setting as it is. */
@Keep
data class UpdateVoicePinUserPreferencesRequest(
    @SerializedName("googleUsePreference") val googleUsePreference: Boolean? = null,
    @SerializedName("alexaUsePreference") val alexaUsePreference: Boolean? = null
)
