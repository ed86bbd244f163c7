package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.tripreport.DriveModeResponse

/** One trip as the trip report sends it: times, distance, speeds, costs, consumption, route, events, drive styles and eco data. */
@Keep
data class TripReportV2DataEntity(
    @SerializedName("tripId")
    val tripId: String? = null,
    @SerializedName("travelDate")
    val travelDate: String? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("localStartTime")
    val localStartTime: String? = null,
    @SerializedName("localEndTime")
    val localEndTime: String? = null,
    @SerializedName("averageSpeed")
    val averageSpeed: Double? = null,
    @SerializedName("topSpeed")
    val topSpeed: Double? = null,
    @SerializedName("dayDrive")
    val dayDrive: Double? = null,
    @SerializedName("nightDrive")
    val nightDrive: Double? = null,
    @SerializedName("isBusinessTrip")
    val isBusinessTrip: Boolean? = null,
    @SerializedName("isFavouriteTrip")
    val isFavouriteTrip: Boolean? = null,
    @SerializedName("startLocation")
    val startLocation: TripReportV2LocationResponse? = null,
    @SerializedName("endLocation")
    val endLocation: TripReportV2LocationResponse? = null,
    @SerializedName("evModePercentage")
    val evModePercentage: Double? = null,
    @SerializedName("driveStyle")
    val driveStyle: List<DriveModeResponse>? = null,
    @SerializedName("numHardBraking")
    val numHardBraking: Int? = null,
    @SerializedName("numHardAcceleration")
    val numHardAcceleration: Int? = null,
    @SerializedName("numHardCornering")
    val numHardCornering: Int? = null,
    @SerializedName("numBoundary")
    val numBoundary: Int? = null,
    @SerializedName("isBoundaryOn")
    val isBoundaryOn: Boolean? = null,
    @SerializedName("cost")
    val cost: Double? = null,
    @SerializedName("idleTime")
    val idleTime: Long? = null,
    @SerializedName("encodedMapData")
    val encodedMapData: String? = null,
    @SerializedName("fuelEfficiency")
    val fuelEfficiency: Double? = null,
    @SerializedName("fullLocation")
    val fullLocation: List<TripReportV2LocationResponse>? = null,
    @SerializedName("ecoData")
    val ecoData: List<EcoDataResponse>? = null,
    @SerializedName("evMode")
    val evMode: List<EvModeResponse>? = null,
    @SerializedName("hardBraking")
    val hardBraking: List<LocationHardEventResponse>? = null,
    @SerializedName("hardAcceleration")
    val hardAcceleration: List<LocationHardEventResponse>? = null,
    @SerializedName("hardCornering")
    val hardCornering: List<LocationHardEventResponse>? = null,
    @SerializedName("boundary")
    val boundary: List<LocationHardEventResponse>? = null,
    @SerializedName("profiles")
    val profiles: List<TripReportV2ProfileResponse>? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("totalFuelConsumption")
    val totalFuelConsumption: Double? = null,
    @SerializedName("energyEfficiency")
    val energyEfficiency: Double? = null,
    @SerializedName("totalEnergyConsumption")
    val totalEnergyConsumption: Double? = null,
    @SerializedName("valetViolation")
    val valetViolation: List<LocationHardEventResponse>? = null,
    @SerializedName("speedViolation")
    val speedViolation: List<LocationHardEventResponse>? = null,
    @SerializedName("curfewViolation")
    val curfewViolation: List<LocationHardEventResponse>? = null,
    @SerializedName("evModeMap")
    val evModeMap: List<String>? = null
)
