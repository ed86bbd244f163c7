package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The distance driven in the current session of a vehicle, with the reading as sent (value, unit). */
@Entity(tableName = "session_trip")
data class SessionTrip(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "distance") val distance: Double,
    @ColumnInfo(name = "value") val value: String?,
    @ColumnInfo(name = "unit") val unit: String?
)
