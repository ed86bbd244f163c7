package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The state of the user's voice PIN: the call's state, whether the user is authorised, the PIN's
 * status, whether voice assistants (Google, Alexa) may use it and the notification setting.
 */
@Keep
data class VoiceCodeStatusResponse(
    @SerializedName("state") val state: String? = null,
    @SerializedName("authorized") val authorized: Boolean? = null,
    @SerializedName("notificationStatus") val notificationStatus: String? = null,
    @SerializedName("voicePinStatus") val voicePinStatus: VoicePinStatus? = null,
    @SerializedName("googleUsePreference") val googleUsePreference: Boolean? = null,
    @SerializedName("alexaUsePreference") val alexaUsePreference: Boolean? = null
) : Serializable
