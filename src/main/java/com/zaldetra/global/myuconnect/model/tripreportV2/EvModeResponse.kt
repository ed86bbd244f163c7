package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The locations of a stretch of a trip driven electrically. */
@Keep
data class EvModeResponse(
    @SerializedName("locations")
    val locations: List<TripReportV2LocationResponse>? = null
)
