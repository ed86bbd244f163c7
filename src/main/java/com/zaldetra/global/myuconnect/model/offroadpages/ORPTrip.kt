package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One off-road trip segment: its trail (breadcrumbs and the encoded map line), where and when it
 * started and ended, how long and how far it went, and its trail performance. Kept per vehicle in
 * `off_road_pages`.
 */
@Keep
data class ORPTrip(
    @SerializedName("tripId")
    val tripId: String? = null,
    @SerializedName("segmentId")
    val segmentId: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("breadcrumbs")
    val breadcrumbs: List<ORPBreadCrumb>? = null,
    @SerializedName("encodedTrailMap")
    val encodedTrailMap: String = "",
    @SerializedName("startLocation")
    val startLocation: String? = null,
    @SerializedName("endLocation")
    val endLocation: String? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("distanceTraveled")
    val distanceTraveled: Double? = null,
    @SerializedName("tripPerformance")
    val tripPerformance: ORPTrailPerformance? = null,
    @SerializedName("bestPerformance")
    val bestPerformance: ORPTrailPerformance? = null,
    @SerializedName("address")
    val address: ORPAddress? = null
) : Serializable
