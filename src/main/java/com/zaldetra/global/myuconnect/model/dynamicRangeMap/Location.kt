package com.zaldetra.global.myuconnect.model.dynamicRangeMap

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Where the vehicle was when its range was computed, and when. */
@Keep
data class Location(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("timestamp")
    val timestamp: Long
)
