package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The trip summaries of a vehicle status. */
@Keep
data class TripsInfo(
    @SerializedName("trips")
    var trips: List<Trip>? = null
) {
    fun isEmpty(): Boolean = trips.isNullOrEmpty()
}
