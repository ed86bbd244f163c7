package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails

/** The last off-road trip (second version) of a vehicle and when it was read. One row per vehicle in `off_road_pages_2`. */
@Entity(tableName = "off_road_pages_2")
data class OffRoadPagesV2Entity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "trip") val trip: ORPV2TripDetails?
)
