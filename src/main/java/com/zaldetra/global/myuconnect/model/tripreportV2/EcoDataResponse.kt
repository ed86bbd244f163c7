package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The eco score of a trip under a driver profile, as the trip report sends it. */
@Keep
data class EcoDataResponse(
    @SerializedName("ecoScore")
    val ecoScore: Double? = null,
    @SerializedName("tripId")
    val tripId: String? = null,
    @SerializedName("profile")
    val profile: String? = null
)
