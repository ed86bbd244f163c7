package com.zaldetra.global.myuconnect.model.tripreportsummary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The totals of a period or a trip: time, distance, consumption, costs by currency, events and eco scores. */
@Keep
data class TripReportTimeResponse(
    @SerializedName("tripIds")
    val tripIds: ArrayList<String>? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("localStartTime")
    val localStartTime: String? = null,
    @SerializedName("localEndTime")
    val localEndTime: String? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("fuelEfficiency")
    val fuelEfficiency: Double? = null,
    @SerializedName("energyEfficiency")
    val energyEfficiency: Double? = null,
    @SerializedName("costByCurrency")
    val costByCurrency: Map<String, Double>? = null,
    @SerializedName("avgSpeed")
    val avgSpeed: Double? = null,
    @SerializedName("totalEvents")
    val totalEvents: Int = 0,
    @SerializedName("totalFuelConsumption")
    val totalFuelConsumption: Double? = null,
    @SerializedName("totalEnergyConsumption")
    val totalEnergyConsumption: Double? = null,
    @SerializedName("ecoScores")
    val ecoScores: List<EcoScoreResponse>? = null
)
