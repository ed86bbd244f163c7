package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The eco summary of a period (startDate to endDate) and its trips, as the server sends it. */
@Keep
data class TripSummaryResponse(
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
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("shifting")
    val shifting: Double? = null,
    @SerializedName("speedIndex")
    val speedIndex: Double? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("totalDistance")
    val totalDistance: TotalDistanceResponse? = null,
    @SerializedName("totalRuntime")
    val totalRuntime: ValueUnit? = null,
    @SerializedName("trips")
    val trips: ArrayList<TripEcoResponse>? = null,
    @SerializedName("cO2SavedPercentage")
    val cO2SavedPercentage: Double? = null,
    @SerializedName("drivenElectricOnlyPercentage")
    val drivenElectricOnlyPercentage: Double? = null,
    @SerializedName("avgEnergyConsumption")
    val avgEnergyConsumption: ValueUnit? = null,
    @SerializedName("regeneration")
    val regeneration: Double? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
