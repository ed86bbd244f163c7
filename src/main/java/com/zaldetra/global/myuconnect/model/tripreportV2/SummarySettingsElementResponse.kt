package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A time of day (hours, minutes) at which a trip summary is sent. */
@Keep
data class SummarySettingsElementResponse(
    @SerializedName("hours")
    val hours: Int? = null,
    @SerializedName("minutes")
    val minutes: Int? = null
)
