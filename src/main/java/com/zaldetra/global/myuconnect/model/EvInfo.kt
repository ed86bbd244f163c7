package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The electric part of a vehicle status: the battery, the charge schedules and the charge settings. */
@Keep
data class EvInfo(
    @SerializedName("battery")
    var battery: Battery = Battery(),
    @SerializedName("timestamp")
    var timestamp: Long? = null,
    @SerializedName("chargeSchedules")
    var chargeSchedules: Array<EvScheduleModel.ScheduleV1>? = null,
    @SerializedName("schedules")
    var schedules: Array<EvScheduleModel.ScheduleV2>? = null,
    @SerializedName("chargeSchedulesV3")
    var chargeSchedulesV3: Array<EvScheduleModel.ScheduleV3>? = null,
    @SerializedName("chargeSchedulesV4")
    var chargeSchedulesV4: Array<EvScheduleModel.ScheduleV3>? = null,
    @SerializedName("ignitionStatus")
    var ignitionStatus: IgnitionStatus? = null,
    @SerializedName("chargePowerPreference")
    var chargePowerPreference: ChargePowerPreference? = null,
    @SerializedName("chargeScheduleAdditionalInfo")
    var chargeScheduleAdditionalInfo: PHEVChargeScheduleAdditionalInfo? = null
)
