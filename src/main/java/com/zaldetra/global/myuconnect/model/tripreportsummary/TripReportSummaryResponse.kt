package com.zaldetra.global.myuconnect.model.tripreportsummary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The daily, weekly and monthly trip totals and the last trip's, as the summary call returns them. */
@Keep
data class TripReportSummaryResponse(
    @SerializedName("numRecords")
    val numRecords: Int? = null,
    @SerializedName("days")
    val days: List<TripReportTimeResponse>? = null,
    @SerializedName("months")
    val months: List<TripReportTimeResponse>? = null,
    @SerializedName("weeks")
    val weeks: List<TripReportTimeResponse>? = null,
    @SerializedName("last")
    val last: TripReportTimeResponse? = null
)
