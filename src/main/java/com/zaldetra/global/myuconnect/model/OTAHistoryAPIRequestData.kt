package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The request for the page of a vehicle's software update history, in the user's language. */
@Keep
data class OTAHistoryAPIRequestData(
    @SerializedName("vin") val vin: String,
    @SerializedName("token") val token: String?,
    @SerializedName("language") val language: String
)
