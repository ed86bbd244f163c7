package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** When the daily, weekly and monthly trip summaries are sent, in timeZone. */
@Keep
data class TripReportSummarySettingsResponse(
    @SerializedName("daily")
    val daily: SummarySettingsElementResponse = SummarySettingsElementResponse(),
    @SerializedName("weekly")
    val weekly: WeeklySummarySettingsResponse = WeeklySummarySettingsResponse(),
    @SerializedName("monthly")
    val monthly: SummarySettingsElementResponse = SummarySettingsElementResponse(),
    @SerializedName("timeZone")
    val timeZone: String? = null
)
