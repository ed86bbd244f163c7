package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/** The last trip report of a vehicle and when it was updated. One row per vehicle in `trip_report`. */
@Entity(tableName = "trip_report")
data class TripReportEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "trip_details") val tripDetails: TripReportModel.TripReportV2?
)
