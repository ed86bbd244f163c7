package com.zaldetra.global.myuconnect.model.offroadpagesV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One day of the daily off-road trip list (API V2): its span, totals, best performance and trips. */
@Keep
data class ORPDay(
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("totalDayDuration")
    val totalDayDuration: Long? = null,
    @SerializedName("totalDayDistance")
    val totalDayDistance: Double? = null,
    @SerializedName("bestDayPerformance")
    val bestDayPerformance: ORPBestDayPerformance? = null,
    @SerializedName("trips")
    val trips: List<ORPDailyTrip>? = null
) : Serializable
