/*
 * Holds a vehicle's traction battery readings as flat Room columns. The distance to empty is
 * itself embedded, so its ValueUnitEntity fields become columns whose names start with
 * distance_to_empty, while the other fields map one to one to the named columns. The secondary
 * constructor builds the entity from the remote Battery model.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.zaldetra.global.myuconnect.model.Battery

/** The stored traction battery of an electric or plug-in vehicle (embedded with the `phev_battery` prefix). */
data class BatteryEntity(
    @Embedded(prefix = "distance_to_empty")
    val distanceToEmpty: ValueUnitEntity?,
    @ColumnInfo(name = "stateOfCharge")
    val stateOfCharge: Int?,
    @ColumnInfo(name = "plugInStatus")
    val plugInStatus: Boolean?,
    @ColumnInfo(name = "chargingStatus")
    val chargingStatus: String?,
    @ColumnInfo(name = "totalRange")
    val totalRange: Int?,
    @ColumnInfo(name = "chargingLevel")
    val chargingLevel: String?,
    @ColumnInfo(name = "timeToFullyChargeL1")
    val timeToFullyChargeL1: Int?,
    @ColumnInfo(name = "timeToFullyChargeL2")
    val timeToFullyChargeL2: Int?,
    @ColumnInfo(name = "gasRange")
    val gasRange: Int?,
    @ColumnInfo(name = "timeToFullyChargeL3")
    val timeToFullyChargeL3: Int?
) {
    /**
     * Passes the remote fields by position in the primary constructor's order, wrapping only the
     * distance to empty in a ValueUnitEntity; reordering either side shifts values into the wrong
     * columns.
     */
    constructor(remote: Battery) : this(
        ValueUnitEntity(remote.distanceToEmpty), remote.stateOfCharge, remote.plugInStatus, remote.chargingStatus,
        remote.totalRange, remote.chargingLevel, remote.timeToFullyChargeL1, remote.timeToFullyChargeL2,
        remote.gasRange, remote.timeToFullyChargeL3
    )
}
