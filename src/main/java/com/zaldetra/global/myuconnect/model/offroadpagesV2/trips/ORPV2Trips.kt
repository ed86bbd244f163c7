package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One trip of a day in the off-road trip list: its ids, when it started and ended, how far it went, where and its encoded map lines. */
@Keep
data class ORPV2Trips(
    @SerializedName("tripID")
    val tripID: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("encodedTrailMaps")
    val encodedTrailMaps: ArrayList<String>? = null,
    @SerializedName("segmentID")
    val segmentID: String? = null,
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
