package com.zaldetra.global.myuconnect.model.offroadpagesV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One trip of a day in the daily off-road trip list (API V2): ids, encoded trail, when, how long and how far. */
@Keep
data class ORPDailyTrip(
    @SerializedName("tripId")
    val tripId: String? = null,
    @SerializedName("segmentId")
    val segmentId: String? = null,
    @SerializedName("encodedTrailMap")
    val encodedTrailMap: String? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("distanceTraveled")
    val distanceTraveled: Double? = null,
    @SerializedName("startLocation")
    val startLocation: String? = null,
    @SerializedName("endLocation")
    val endLocation: String? = null
) : Serializable
