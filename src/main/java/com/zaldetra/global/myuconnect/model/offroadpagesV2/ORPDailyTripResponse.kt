package com.zaldetra.global.myuconnect.model.offroadpagesV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A page of the daily off-road trip list (API V2): the days, and how many trips there are in all. */
@Keep
data class ORPDailyTripResponse(
    @SerializedName("days")
    val days: List<ORPDay> = emptyList(),
    @SerializedName("totalRecords")
    val totalRecords: Int? = null
)
