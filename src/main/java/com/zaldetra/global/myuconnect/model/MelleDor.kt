package com.zaldetra.global.myuconnect.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/**
 * The first form of a vehicle's eco coaching for one grouping (groupBy), without advice and tips.
 * One row per vehicle and grouping in `MelleDor`.
 */
@Entity(tableName = "MelleDor", primaryKeys = ["vin", "groupBy"])
data class MelleDor(
    @SerializedName("vin") @ColumnInfo(name = "vin") var vin: String,
    @SerializedName("firstTripDate") @ColumnInfo(name = "firstTripDate") val firstTripDate: Long?,
    @SerializedName("groupBy") @ColumnInfo(name = "groupBy") var groupBy: String,
    @SerializedName("since") @ColumnInfo(name = "since") val since: Long?,
    @SerializedName("till") @ColumnInfo(name = "till") val till: Long?,
    @SerializedName("tripSummary") @ColumnInfo(name = "tripSummary") val tripSummary: TripReportModel.TripSummary?,
    @SerializedName("profile") @ColumnInfo(name = "profile") val profile: String?,
    @SerializedName("offset") @ColumnInfo(name = "offset") val offset: Int?,
    @SerializedName("count") @ColumnInfo(name = "count") val count: Int?,
    @SerializedName("days") @ColumnInfo(name = "days") val days: List<TripReportModel.TripSummary>?,
    @SerializedName("weeks") @ColumnInfo(name = "weeks") val weeks: List<TripReportModel.TripSummary>?,
    @SerializedName("months") @ColumnInfo(name = "months") val months: List<TripReportModel.TripSummary>?,
    @SerializedName("trips") @ColumnInfo(name = "trips") val trips: List<TripReportModel.TripEco>?
)
