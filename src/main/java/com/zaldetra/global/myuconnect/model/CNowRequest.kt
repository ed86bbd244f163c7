package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A charge-now command: the event that asks for it and the state it sets. */
@Keep
data class CNowRequest(
    @SerializedName("eventName") val eventName: String,
    @SerializedName("status") val status: String
)
