package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The unit system chosen for a vehicle. One row per vehicle in `unit_pref_dao`. */
@Entity(tableName = "unit_pref_dao")
data class UnitConversionPref(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "pref") val pref: String?
)
