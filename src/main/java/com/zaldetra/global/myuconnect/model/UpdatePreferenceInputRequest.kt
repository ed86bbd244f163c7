package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The body of a preference update: each preference key with its new value. */
@Keep
data class UpdatePreferenceInputRequest(
    @SerializedName("preferences")
    val preferences: Map<String, String> = emptyMap()
)
