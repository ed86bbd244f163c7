package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * The drive alerts of a vehicle: curfews, boundaries, speed limits and valet, the PIN that
 * authorised the last change (pinAuth), whether that change was saved or its call failed, when
 * they were read and the vehicle's time zone. Embedded in `drive_alerts`.
 */
data class ZalteTor(
    @ColumnInfo(name = "curfew")
    var curfew: ArrayList<Curfew?>?,

    @ColumnInfo(name = "geofence")
    var geofence: ArrayList<Geofence?>?,

    @ColumnInfo(name = "speed")
    var speed: ArrayList<Speed?>?,

    @ColumnInfo(name = "valet")
    var valet: Valet?,

    @ColumnInfo(name = "saved")
    var saved: Boolean?,

    @ColumnInfo(name = "pinAuth")
    var pinAuth: String?,

    @ColumnInfo(name = "callFailed")
    var callFailed: Boolean?,

    @ColumnInfo(name = "da_timestamp")
    var timestamp: Long?,

    @ColumnInfo(name = "timezone")
    var timezone: String?
) : Serializable
