package com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAddress
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrailPerformance
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPBestDayPerformance
import java.io.Serializable

/**
 * One off-road trip with its trail (breadcrumbs and encoded map lines), where and when it started
 * and ended, how long and how far it went, its performance and the best of its day. Kept per
 * vehicle in `off_road_pages_2`.
 */
@Keep
data class ORPV2TripDetails(
    @SerializedName("tripID")
    val tripID: String? = null,
    @SerializedName("segmentID")
    val segmentID: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("breadcrumbs")
    val breadcrumbs: ArrayList<ORPV2BreadCrumbs>? = null,
    @SerializedName("encodedTrailMaps")
    val encodedTrailMaps: ArrayList<String>? = null,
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
    val bestPerformance: ORPBestDayPerformance? = null,
    @SerializedName("address")
    val address: ORPAddress? = null,
    @SerializedName("tripName")
    val orpTripName: String? = null,
    @SerializedName("difficulty")
    val difficulty: Int? = null
) : Serializable
