package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** How the user tags trips and what fuel and energy cost, as the trip report settings call returns them. */
@Keep
data class TripReportV2SettingsResponse(
    @SerializedName("isBusiness")
    val isBusiness: Boolean? = null,
    @SerializedName("isFavorite")
    val isFavorite: Boolean? = null,
    @SerializedName("fuelCostPerGallon")
    val fuelCostPerGallon: Double? = null,
    @SerializedName("costPerEnergy")
    val costPerEnergy: Double? = null,
    @SerializedName("currency")
    val currency: String? = null
)
