package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip

/** The last off-road trip of a vehicle and when it was read. One row per vehicle in `off_road_pages`. */
@Entity(tableName = "off_road_pages")
data class OffRoadPagesEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "trip") val trip: ORPTrip?
)
