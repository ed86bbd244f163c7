package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.fca.myconnect.utils.BatteryStateOfChargeStatus

/** The stored 12 V battery: status, state of charge and voltage (embedded in vehicle_info). */
data class BatteryInfo(
    @ColumnInfo(name = "batteryStatus")
    val batteryStatus: String?,
    @ColumnInfo(name = "batteryStateOfCharge")
    val batteryStateOfCharge: BatteryStateOfChargeStatus?,
    @Embedded
    val batteryVoltage: ValueUnitEntity?
) {
    constructor(remote: com.zaldetra.global.myuconnect.model.BatteryInfo) :
        this(remote.batteryStatus, remote.batteryStateOfCharge, ValueUnitEntity(remote.batteryVoltage))
}
