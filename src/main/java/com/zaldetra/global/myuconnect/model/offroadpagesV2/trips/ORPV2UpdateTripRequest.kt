package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A change to an off-road trip: its difficulty and its name. */
@Keep
data class ORPV2UpdateTripRequest(
    @SerializedName("difficulty") val difficulty: Int,
    @SerializedName("tripName") val tripName: String
)
