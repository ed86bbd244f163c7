/*
 * Groups the charge and climate schedule shapes of the vehicle status with the enums their fields
 * take, all read from JSON by Gson through @SerializedName. ScheduleV2 and ScheduleV3 implement
 * EvSchedule, so code can walk either list through the same six properties and repeatSchedule(),
 * while ScheduleV1 stands apart with nullable weekday/weekend fields. EvInfo holds ScheduleV1
 * under chargeSchedules, ScheduleV2 under schedules, and ScheduleV3 under both chargeSchedulesV3
 * and chargeSchedulesV4.
 */
package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduleClimateSettings
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays

/**
 * Charge and climate schedules of an electric or plug-in vehicle. ScheduleV1 is the weekday/weekend
 * form; ScheduleV2 and ScheduleV3 are per-day schedules, both read through EvSchedule.
 */
class EvScheduleModel {

    /**
     * Gson matches enum constants by their names, so renaming a constant here changes which JSON
     * value it reads and writes.
     */
    enum class EnableChargeSchedule { ENABLE_SCHEDULE, DISABLE_SCHEDULE }

    enum class ScheduleType { WEEKDAY, WEEKEND }

    enum class ScheduleTypeV2 { NONE, CHARGE, CLIMATE }

    /**
     * This is the only constant, and Gson reads a name it does not know as null, so any other
     * value the server sends leaves climateParameters null.
     */
    enum class ScheduleV3ClimateParameters { PARAMS_NOT_SET }

    /** How a charge starts on a vehicle that has a charge plan: now, or at the planned time. */
    enum class BrimenoChargeType { IMMEDIATE, DEFERRED }

    enum class BpChargeStatus { UNPLUGGED, PLUGGED, CHARGING, CHARGED_100 }

    /** The part of a per-day schedule that the next-schedule search reads. */
    interface EvSchedule {
        val enableScheduleType: Boolean
        val scheduleType: ScheduleTypeV2
        val startTime: String
        val endTime: String
        val chargeToFull: Boolean
        val scheduledDays: ScheduledDays

        /** Whether the schedule repeats every week; a missing value counts as repeating. */
        fun repeatSchedule(): Boolean
    }

    /**
     * Every field is nullable and the class does not implement EvSchedule, so a V1 schedule cannot
     * be passed where an EvSchedule is expected; scheduleType tells whether it covers weekdays or
     * the weekend.
     */
    @Keep
    data class ScheduleV1(
        @SerializedName("enableChargeSchedule")
        var enableChargeSchedule: EnableChargeSchedule?,
        @SerializedName("scheduleType")
        var scheduleType: ScheduleType?,
        @SerializedName("chargeUntilFull")
        var chargeUntilFull: Boolean?,
        @SerializedName("scheduleStartTime")
        var scheduleStartTime: String?,
        @SerializedName("scheduleEndTime")
        var scheduleEndTime: String?
    )

    @Keep
    data class ScheduleV2(
        @SerializedName("enableScheduleType")
        override var enableScheduleType: Boolean,
        @SerializedName("scheduleType")
        override var scheduleType: ScheduleTypeV2,
        @SerializedName("startTime")
        override var startTime: String,
        @SerializedName("endTime")
        override var endTime: String,
        @SerializedName("chargeToFull")
        override var chargeToFull: Boolean,
        @SerializedName("cabinPriority")
        var cabinPriority: Boolean,
        @SerializedName("scheduledDays")
        override var scheduledDays: ScheduledDays,
        @SerializedName("repeatSchedule")
        var repeatSchedule: Boolean? = null
    ) : EvSchedule {
        /**
         * The property keeps the raw value for JSON while this function resolves it: a schedule
         * whose JSON lacks repeatSchedule holds null, and this returns true.
         */
        override fun repeatSchedule(): Boolean = repeatSchedule ?: true
    }

    /**
     * Adds optional climate settings, climate parameters and the lowerLimit/upperLimit pair to the
     * V2 fields, and has no cabinPriority.
     */
    @Keep
    data class ScheduleV3(
        @SerializedName("enableScheduleType")
        override var enableScheduleType: Boolean,
        @SerializedName("scheduleType")
        override var scheduleType: ScheduleTypeV2,
        @SerializedName("startTime")
        override var startTime: String,
        @SerializedName("endTime")
        override var endTime: String,
        @SerializedName("chargeToFull")
        override var chargeToFull: Boolean,
        @SerializedName("scheduledDays")
        override var scheduledDays: ScheduledDays,
        @SerializedName("repeatSchedule")
        var repeatSchedule: Boolean? = null,
        @SerializedName("climateSettings")
        var climateSettings: ScheduleClimateSettings? = null,
        @SerializedName("climateParameters")
        var climateParameters: ScheduleV3ClimateParameters? = null,
        @SerializedName("lowerLimit")
        var lowerLimit: Int? = null,
        @SerializedName("upperLimit")
        var upperLimit: Int? = null
    ) : EvSchedule {
        override fun repeatSchedule(): Boolean = repeatSchedule ?: true
    }
}
