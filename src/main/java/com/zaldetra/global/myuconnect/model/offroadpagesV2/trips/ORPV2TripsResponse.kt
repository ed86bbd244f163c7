package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A page of off-road trips by day, and how many there are in all. */
@Keep
data class ORPV2TripsResponse(
    @SerializedName("days")
    val days: ArrayList<ORPV2TripDay> = arrayListOf(),
    @SerializedName("totalRecords")
    val totalRecords: Int? = null
)
