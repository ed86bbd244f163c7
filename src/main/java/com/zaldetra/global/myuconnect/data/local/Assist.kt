package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse

/** The assistance (call centre) settings of a vehicle. One row per vehicle in `assist`. */
@Entity(tableName = "assist")
data class Assist(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "version") val version: String = "",
    @ColumnInfo(name = "settings") val settings: SettingsResponse?
) {
    constructor(vin: String, settings: SettingsResponse?) : this(vin, "", settings)

    /** The call centres of the stored settings, or null when there are none. */
    val callCenterList: ArrayList<CallCenter>?
        get() = settings?.callCenters
}
