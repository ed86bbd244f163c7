package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The details of a trip as the trip details request returns them: the trip's report data. */
@Keep
data class TripReportV2Details(
    @SerializedName("trips")
    val trips: List<TripReportV2DataEntity>? = null
)
