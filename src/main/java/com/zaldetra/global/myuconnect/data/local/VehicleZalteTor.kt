package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** The drive alerts of a vehicle. One row per vehicle in `drive_alerts`. */
@Entity(tableName = "drive_alerts")
data class VehicleZalteTor(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @Embedded var zalteTor: ZalteTor?
) : Serializable
