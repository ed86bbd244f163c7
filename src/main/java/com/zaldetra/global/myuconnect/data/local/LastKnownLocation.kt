package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.LastLocationResponse

/** The last known position of a vehicle. One row per vehicle in `last_known_location`. */
@Entity(tableName = "last_known_location")
data class LastKnownLocation(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timeStamp") val updateTime: Long,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "altitude") val altitude: Double,
    @ColumnInfo(name = "isLocationApprox") val isLocationApprox: Boolean,
    @ColumnInfo(name = "bearing") val bearing: Double
) {
    /** Stores the position a vehicle reported. */
    constructor(vin: String, location: LastLocationResponse) : this(
        vin, location.timeStamp, location.longitude, location.latitude, location.altitude,
        location.isLocationApprox, location.bearing
    )

    /** When the position was taken, in milliseconds. */
    val timeStamp: Long
        get() = updateTime
}
