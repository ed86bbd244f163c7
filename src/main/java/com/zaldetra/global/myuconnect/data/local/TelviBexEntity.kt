package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo

/** The digital key information of a vehicle. One row per vehicle in `digital_pritarex`. */
@Entity(tableName = "digital_pritarex")
data class TelviBexEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "digital_pritarex_info") val telviBexInfo: TelviBexInfo?
)
