package com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/**
 * The eco coaching (v2) answers and requests: the coaching of a vehicle with its summary and trips,
 * the trips of a period, the best or last trip, and the driving suggestions. Dates are epoch ms.
 */
class MelleDorModel {

    /** The eco coaching of a vehicle: its summary, its trips (or months, each with its summary) and the advice that goes with them. */
    data class MelleDorV2(
        @SerializedName("vin")
        val vin: String? = null,
        @SerializedName("tripSummary")
        val tripSummary: TripSummaryV2? = null,
        @SerializedName("trips")
        val trips: List<TripReportModel.TripEco>? = null,
        @SerializedName("profile")
        val profile: String? = null,
        @SerializedName("adviseStatement")
        val adviseStatement: String? = null,
        @SerializedName("tipsContainer")
        val tipsContainer: TripReportModel.TipsContainer? = null,
        @SerializedName("months")
        val months: List<TripReportModel.TripEco>? = null
    )

    /** The scores and figures of a trip or of a period's trips. */
    data class TripSummaryV2(
        @SerializedName("ecoIndex")
        val ecoIndex: Double? = null,
        @SerializedName("acceleration")
        val acceleration: Double? = null,
        @SerializedName("deceleration")
        val deceleration: Double? = null,
        @SerializedName("speedIndex")
        val speedIndex: Double? = null,
        @SerializedName("shifting")
        val shifting: Double? = null,
        @SerializedName("regeneration")
        val regeneration: Int? = null,
        @SerializedName("startDate")
        val startDate: Long? = null,
        @SerializedName("endDate")
        val endDate: Long? = null,
        @SerializedName("timestamp")
        val timestamp: Long? = null,
        @SerializedName("totalDistance")
        val totalDistance: TripReportModel.TotalDistance? = null,
        @SerializedName("totalRuntime")
        val totalRuntime: TripReportModel.ValueUnitDomain? = null,
        @SerializedName("avgSpeed")
        val avgSpeed: TripReportModel.ValueUnitDomain? = null,
        @SerializedName("avgFuelConsumption")
        val avgFuelConsumption: TripReportModel.ValueUnitDomain? = null,
        @SerializedName("avgEnergyConsumption")
        val avgEnergyConsumption: TripReportModel.ValueUnitDomain? = null,
        @SerializedName("drivenElectricOnlyPercentage")
        val drivenElectricOnlyPercentage: Double? = null,
        @SerializedName("CO2SavedPercentage")
        val CO2SavedPercentage: Double? = null,
        @SerializedName("trips")
        val trips: ArrayList<TripReportModel.TripEco>? = null
    ) {
        @get:JvmName("getCo2SavedPercentageValue")
        val cO2SavedPercentage: Double? get() = CO2SavedPercentage
    }

    /** One trip with its summary. */
    data class TripV2(
        @SerializedName("tripId")
        val tripId: String? = null,
        @SerializedName("tripSummary")
        val tripSummary: TripSummaryV2? = null
    )

    /** The trips of a period, their summary, the driver profile and the advice on them. */
    data class GetTripsV2(
        @SerializedName("trips")
        val trips: List<TripV2>? = null,
        @SerializedName("tripSummary")
        val tripSummary: TripSummaryV2? = null,
        @SerializedName("profile")
        val profile: String? = null,
        @SerializedName("adviseStatement")
        val adviseStatement: String? = null,
        @SerializedName("tipsContainer")
        val tipsContainer: TripReportModel.TipsContainer? = null
    )

    /** The request for the trips between since and till, a page of count trips from offset. */
    data class GetTripsV2Body(
        @SerializedName("since")
        val since: Long?,
        @SerializedName("till")
        val till: Long?,
        @SerializedName("offset")
        val offset: Int,
        @SerializedName("count")
        val count: Int,
        @SerializedName("date")
        val date: String?
    )

    /** The request for the best or the last trip up to date. */
    data class GetBestOrLastTripV2(
        @SerializedName("date")
        val date: String?,
        @SerializedName("profile")
        val profile: String? = null
    )

    /** The best trip of the vehicle. */
    data class GetBestTripV2Response(
        @SerializedName("trip")
        val trip: TripV2? = null,
        @SerializedName("tripSummary")
        val tripSummary: TripSummaryV2? = null
    )

    /** The driving suggestions for the user. */
    data class MelleDorSuggestions(
        @SerializedName("suggestion")
        val suggestion: List<Suggestion>? = null
    )

    /** A driving suggestion: the label keys of its statement and of its content. */
    data class Suggestion(
        @SerializedName("adviseStatement")
        val adviseStatement: String? = null,
        @SerializedName("contentId")
        val contentId: String? = null
    )
}
