package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer to a voice PIN change: the call's state. */
@Keep
data class UpdateVoicePinResponse(@SerializedName("state") val state: String? = null)
