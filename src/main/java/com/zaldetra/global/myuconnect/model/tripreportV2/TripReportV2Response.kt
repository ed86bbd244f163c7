package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A trip report as the vehicle sent it. */
@Keep
data class TripReportV2Response(
    @SerializedName("userVin")
    val userVin: String? = null,
    @SerializedName("eventId")
    val eventId: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("timeStamp")
    val timeStamp: Long? = null,
    @SerializedName("tripReportV2Data")
    val tripReportV2Data: TripReportV2DataEntity? = null
)
