package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPBestDayPerformance
import java.io.Serializable

/** The off-road trips of one day, with the day's span, totals and best performance. */
@Keep
data class ORPV2TripDay(
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("totalDayDuration")
    val totalDayDuration: Long? = null,
    @SerializedName("totalDayDistance")
    val totalDayDistance: Double? = null,
    @SerializedName("bestPerformance")
    val bestPerformance: ORPBestDayPerformance? = null,
    @SerializedName("trips")
    val trips: ArrayList<ORPV2Trips>? = null
) : Serializable
