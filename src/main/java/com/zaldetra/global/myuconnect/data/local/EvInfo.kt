/*
 * Holds the electric part of a stored vehicle status as fields that Room maps to the named
 * columns. It has no @Entity of its own, so these columns live in the table of an entity that
 * embeds it. The battery's columns carry the prefix phev_battery, added with no separator. Because
 * this is a data class with array properties, equals and hashCode compare those arrays by
 * reference, so two copies holding equal schedules in different arrays are not equal.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.PHEVChargeScheduleAdditionalInfo

/** The stored electric part of a vehicle status: the battery, the charge schedules and the charge settings. */
data class EvInfo(
    @ColumnInfo(name = "phev_timestamp")
    val timestamp: Long?,
    @Embedded(prefix = "phev_battery")
    val battery: BatteryEntity?,
    @ColumnInfo(name = "chargeSchedules")
    val chargeSchedules: Array<EvScheduleModel.ScheduleV1>?,
    @ColumnInfo(name = "schedules")
    val schedules: Array<EvScheduleModel.ScheduleV2>?,
    @ColumnInfo(name = "chargeSchedulesV3")
    val chargeSchedulesV3: Array<EvScheduleModel.ScheduleV3>?,
    @ColumnInfo(name = "chargeSchedulesV4")
    val chargeSchedulesV4: Array<EvScheduleModel.ScheduleV3>?,
    @ColumnInfo(name = "ignitionStatus")
    val ignitionStatus: IgnitionStatus?,
    @ColumnInfo(name = "chargePowerPreference")
    val chargePowerPreference: ChargePowerPreference?,
    @ColumnInfo(name = "chargeScheduleAdditionalInfo")
    val chargeScheduleAdditionalInfo: PHEVChargeScheduleAdditionalInfo?
) {
    /**
     * Copies the remote EvInfo field by field in declaration order. Arrays and objects are shared,
     * not copied, and only battery is converted, through BatteryEntity's constructor taking the
     * remote battery.
     */
    constructor(remote: com.zaldetra.global.myuconnect.model.EvInfo) : this(
        remote.timestamp, BatteryEntity(remote.battery), remote.chargeSchedules, remote.schedules,
        remote.chargeSchedulesV3, remote.chargeSchedulesV4, remote.ignitionStatus, remote.chargePowerPreference,
        remote.chargeScheduleAdditionalInfo
    )
}
