/*
 * Holds one EV schedule entry in editable form, with climate settings and parameters, and decides
 * whether two entries clash. A ScheduleV3 becomes a wrapper through the secondary constructor,
 * which converts its times with deformatHHMM, replaces missing climate values with defaults, and
 * keeps the list position as elemPos. The enable flag, days, repeat flag and isModified come from
 * the ScheduleWrapper base. Edits go through copy or setTypeAndReset, and hasConflict first
 * filters on position, enable state, type and shared days or repeat, then compares times.
 */
package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.deformatHHMM
import com.zaldetra.global.myuconnect.model.toTimeInt
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV3
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV3ClimateParameters
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduleClimateSettings
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays

class ScheduleWrapperV3(
    // schedule enabled
    enableScheduleType: Boolean,

    var scheduleType: ScheduleTypeV2,

    var startTime: String,

    var endTime: String,

    var chargeToFull: Boolean,

    // days of the week to apply
    scheduledDays: ScheduledDays,

    repeatSchedule: Boolean,

    // needed to calculate conflicts
    elemPos: Int,

    var climateSettings: ScheduleClimateSettings = ScheduleClimateSettings(),

    var climateParameters: ScheduleV3ClimateParameters = ScheduleV3ClimateParameters.PARAMS_NOT_SET,
) : ScheduleWrapper(
    enableScheduleType,
    scheduledDays,
    repeatSchedule,
    elemPos
) {
    /** The schedule's days as short day names, Monday first. */
    val daysText: String
        get() = scheduledDays.daysText()

    /**
     * A null climateSettings becomes an empty ScheduleClimateSettings and a null climateParameters
     * becomes PARAMS_NOT_SET, so the wrapper's climate fields are never null.
     */
    constructor(
        schedule: ScheduleV3,
        pos: Int,
    ) : this(
        schedule.enableScheduleType,
        schedule.scheduleType,
        startTime = schedule.startTime.deformatHHMM(),
        endTime = schedule.endTime.deformatHHMM(),
        chargeToFull = schedule.chargeToFull,
        scheduledDays = schedule.scheduledDays,
        repeatSchedule = schedule.repeatSchedule(),
        pos,
        climateSettings = schedule.climateSettings ?: ScheduleClimateSettings(),
        climateParameters = schedule.climateParameters ?: ScheduleV3ClimateParameters.PARAMS_NOT_SET
    )

    /**
     * Creates a new wrapper from the current values with any named ones overridden; isModified is
     * not carried across, so it takes the base class's initial value.
     */
    fun copy(
        enableScheduleType: Boolean = this.enableScheduleType,
        scheduleType: ScheduleTypeV2 = this.scheduleType,
        startTime: String = this.startTime,
        endTime: String = this.endTime,
        chargeToFull: Boolean = this.chargeToFull,
        scheduledDays: ScheduledDays = this.scheduledDays,
        repeatSchedule: Boolean = this.repeatSchedule,
        elemPos: Int = this.elemPos,
        climateSettings: ScheduleClimateSettings = this.climateSettings,
        climateParameters: ScheduleV3ClimateParameters = this.climateParameters
    ): ScheduleWrapperV3 {
        return ScheduleWrapperV3(
            enableScheduleType,
            scheduleType,
            startTime,
            endTime,
            chargeToFull,
            scheduledDays,
            repeatSchedule,
            elemPos,
            climateSettings,
            climateParameters
        )
    }

    /**
     * Climate settings and parameters count toward equality, as does elemPos, so identical
     * schedules at different positions differ; isModified does not count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScheduleWrapperV3

        if (enableScheduleType != other.enableScheduleType) return false
        if (scheduleType != other.scheduleType) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (chargeToFull != other.chargeToFull) return false
        if (scheduledDays != other.scheduledDays) return false
        if (repeatSchedule != other.repeatSchedule) return false
        if (elemPos != other.elemPos) return false
        if (climateSettings != other.climateSettings) return false
        return climateParameters == other.climateParameters
    }

    /**
     * Resets the entry to an enabled schedule of the given type with midnight times, no days, no
     * repeat, charge-to-full off and default climate values, then marks it modified.
     */
    fun setTypeAndReset(type: ScheduleTypeV2) {
        enableScheduleType = true
        scheduleType = type
        startTime = "00:00".deformatHHMM()
        endTime = "00:00".deformatHHMM()
        chargeToFull = false
        scheduledDays = ScheduledDays(false, false, false, false, false, false, false)
        repeatSchedule = false
        climateSettings = ScheduleClimateSettings()
        climateParameters = ScheduleV3ClimateParameters.PARAMS_NOT_SET
        isModified = true
    }

    /**
     * Gives true only when the type is CLIMATE and the entry does not repeat; charging entries
     * always give false.
     */
    fun isNotRepeatWeakly(): Boolean {
        return scheduleType == ScheduleTypeV2.CLIMATE && !repeatSchedule
    }

    /**
     * Returns false without reading times unless the two entries are at different positions, both
     * enabled, of the same type, and either overlap in days or, for climate, include a
     * non-repeating entry.
     */
    fun hasConflict(schedule: ScheduleWrapperV3): Boolean {
        if (elemPos != schedule.elemPos
            && schedule.enableScheduleType
            && enableScheduleType
            && schedule.scheduleType == scheduleType
            && (hasRepeatScheduleConflict(schedule) || hasDaysConflict(schedule))
        ) {
            // For charging types the ranges must overlap; ranges that meet at one point do not.
            // For example, 1300–1500 against 1400–1600 matches because 1500 lies in 1401..1600.
            if (scheduleType != ScheduleTypeV2.CLIMATE) {

                // 2400 stands for the end of the day
                val start: Int = startTime.toTimeInt()
                val end: Int =
                    if (chargeToFull) 2400 else endTime.toTimeInt()
                // chargeToFull or an end of 0 both make the end 2400, so such an entry runs to the
                // end of the day, e.g. a 2300 start covers 2300..2400.
                val endSafe = if (end == 0) 2400 else end

                val startSchedule: Int =
                    schedule.startTime.toTimeInt()
                val endSchedule: Int =
                    if (schedule.chargeToFull) 2400
                    else schedule.endTime.toTimeInt()
                val endScheduleSafe = if (endSchedule == 0) 2400 else endSchedule

                // the two time ranges overlap
                return ((start in startSchedule until endScheduleSafe)
                        || (endSafe in startSchedule + 1..endScheduleSafe)
                        || (startSchedule in start until endSafe)
                        || (endScheduleSafe in start + 1..endSafe))
            } else {
                // A climate clash needs equal end times; differing end times never clash, even on
                // shared days.
                return endTime.toTimeInt() == schedule.endTime.toTimeInt()
            }
        }

        return false
    }

    /**
     * Lets a climate entry that does not repeat pass the filter in hasConflict regardless of days;
     * for any non-climate type it is false, so only hasDaysConflict can admit the pair.
     */
    fun hasRepeatScheduleConflict(schedule: ScheduleWrapperV3): Boolean {
        return scheduleType == ScheduleTypeV2.CLIMATE && (!repeatSchedule || !schedule.repeatSchedule)
    }

    override fun hashCode(): Int {
        var result = enableScheduleType.hashCode()
        result = 31 * result + scheduleType.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + chargeToFull.hashCode()
        result = 31 * result + scheduledDays.hashCode()
        result = 31 * result + repeatSchedule.hashCode()
        result = 31 * result + elemPos.hashCode()
        result = 31 * result + climateSettings.hashCode()
        result = 31 * result + climateParameters.hashCode()
        return result
    }
}
