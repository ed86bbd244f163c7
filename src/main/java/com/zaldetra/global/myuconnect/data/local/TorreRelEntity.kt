package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean

/** The EV route planned for a vehicle. One row per vehicle in `ev_routing`. */
@Entity(tableName = "ev_routing")
data class TorreRelEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "ev_route") val evRoute: TorreRelBean
)
