package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The electric part of a vehicle's status on its own. One row per vehicle in `phev_info_report`. */
@Entity(tableName = "phev_info_report")
data class PhevInfoReport(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @Embedded(prefix = "evInfo") val evInfo: EvInfo?
)
