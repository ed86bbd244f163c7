package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The user's vehicles that can take calendar events (by VIN), the one events go to (primary) and
 * the one still waiting for the user to confirm it.
 */
@Keep
data class EligibleVehicleList(
    @SerializedName("primaryVehicle")
    val primaryVehicle: String? = null,
    @SerializedName("eligibleVehicles")
    val eligibleVehicles: List<String> = emptyList(),
    @SerializedName("pendingUserConfirmVehicle")
    val pendingUserConfirmVehicle: String? = null
)
