package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Where and when a trip event happened, how long it lasted (ms) and over what distance. */
@Keep
data class LocationHardEventResponse(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("timeStamp")
    val timeStamp: Long? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("distance")
    val distance: Double? = null
)
