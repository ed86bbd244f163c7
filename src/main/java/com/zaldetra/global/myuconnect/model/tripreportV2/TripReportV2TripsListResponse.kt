package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A page of trips and how many there are in all. */
@Keep
data class TripReportV2TripsListResponse(
    @SerializedName("numRecords")
    val numRecords: Int? = null,
    @SerializedName("trips")
    val trips: ArrayList<TripReportV2DataEntity>? = null
)
