package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The token a verified PIN gives, and how long it stays valid (milliseconds). */
@Keep
data class Pin(
    @SerializedName("token")
    val token: String,
    @SerializedName("expiry")
    val expiry: Long
)
