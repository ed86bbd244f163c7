package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey


/** The image URL of a vehicle and when it was fetched. One row per vehicle in `vehicle_images`. */
@Entity(tableName = "vehicle_images")
data class VehicleImage(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "preciseImageURL") val preciseImageURL: String?,
    @ColumnInfo(name = "timestamp") val timestamp: Long
)
