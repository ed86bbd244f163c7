package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The day and time at which the weekly trip summary is sent. */
@Keep
data class WeeklySummarySettingsResponse(
    @SerializedName("time")
    val time: SummarySettingsElementResponse = SummarySettingsElementResponse(),
    @SerializedName("day")
    val day: String? = null
)
