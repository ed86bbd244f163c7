package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.model.melledor2.TipsContainerResponse

/** The eco scores (0-100) of a trip or period and the coaching that goes with them, as the server sends them. */
@Keep
data class TripEcoResponse(
    @SerializedName("acceleration")
    val acceleration: Double? = null,
    @SerializedName("avgFuelConsumption")
    val avgFuelConsumption: ValueUnit? = null,
    @SerializedName("avgSpeed")
    val avgSpeed: ValueUnit? = null,
    @SerializedName("deceleration")
    val deceleration: Double? = null,
    @SerializedName("ecoIndex")
    val ecoIndex: Double? = null,
    @SerializedName("shifting")
    val shifting: Double? = null,
    @SerializedName("speedIndex")
    val speedIndex: Double? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("totalDistance")
    val totalDistance: TotalDistanceResponse? = null,
    @SerializedName("totalRuntime")
    val totalRuntime: ValueUnit? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("CO2SavedPercentage")
    val CO2SavedPercentage: Double? = null,
    @SerializedName("drivenElectricOnlyPercentage")
    val drivenElectricOnlyPercentage: Double? = null,
    @SerializedName("avgEnergyConsumption")
    val avgEnergyConsumption: ValueUnit? = null,
    @SerializedName("regeneration")
    val regeneration: Double? = null,
    @SerializedName("tripSummary")
    val tripSummary: TripSummaryResponse? = null,
    @SerializedName("tipsContainer")
    val tipsContainer: TipsContainerResponse? = null,
    @SerializedName("adviseStatement")
    val adviseStatement: String? = null
)
