package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A driver profile active during a trip and since when. */
@Keep
data class TripReportV2ProfileResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("timeStamp")
    val timeStamp: Long? = null
)
