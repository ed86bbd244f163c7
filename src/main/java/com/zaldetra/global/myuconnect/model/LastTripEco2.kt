package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The eco score of the vehicle's last trip: the summary of that trip and the advice given with it. */
@Keep
data class LastTripEco2(
    @SerializedName("tripSummary") val tripSummary: TripSummaryResponse? = null,
    @SerializedName("adviseStatement") val adviseStatement: String? = null
)
