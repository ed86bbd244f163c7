/*
 * Holds one EV schedule entry in editable form and decides whether two entries clash. A ScheduleV2
 * becomes a wrapper through the secondary constructor, which converts its times with deformatHHMM
 * and keeps its list position as elemPos. The enable flag, days, repeat flag and isModified live
 * in the ScheduleWrapper base. Entries change through copy or setTypeAndReset, and hasConflict
 * compares two wrappers, using hasRepeatScheduleConflict and the inherited days check to decide
 * whether their times are compared at all.
 */
package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.deformatHHMM
import com.zaldetra.global.myuconnect.model.toTimeInt
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV2
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays

class ScheduleWrapperV2(
    // schedule enabled
    enableScheduleType: Boolean,

    var scheduleType: ScheduleTypeV2,

    var startTime: String,

    var endTime: String,

    var chargeToFull: Boolean,

    var cabinPriority: Boolean,

    // days of the week to apply
    scheduledDays: ScheduledDays,

    repeatSchedule: Boolean,

    // needed to calculate conflicts
    elemPos: Int
) : ScheduleWrapper(
    enableScheduleType,
    scheduledDays,
    repeatSchedule,
    elemPos
) {
    /** The schedule's days as short day names, Monday first. */
    fun getDaysText(): String = scheduledDays.daysText()

    /**
     * Builds a wrapper from a stored schedule; pos becomes elemPos, which hasConflict uses so that
     * an entry is never checked against itself.
     */
    constructor(
        schedule: ScheduleV2,
        pos: Int,
    ) : this(
        schedule.enableScheduleType,
        schedule.scheduleType,
        startTime = schedule.startTime.deformatHHMM(),
        endTime = schedule.endTime.deformatHHMM(),
        chargeToFull = schedule.chargeToFull,
        cabinPriority = schedule.cabinPriority,
        scheduledDays = schedule.scheduledDays,
        repeatSchedule = schedule.repeatSchedule(),
        pos
    )

    /**
     * Returns a new wrapper with only the named fields replaced; isModified is not passed, so the
     * copy starts with the value the base class gives it.
     */
    fun copy(
        enableScheduleType: Boolean = this.enableScheduleType,
        scheduleType: ScheduleTypeV2 = this.scheduleType,
        startTime: String = this.startTime,
        endTime: String = this.endTime,
        chargeToFull: Boolean = this.chargeToFull,
        cabinPriority: Boolean = this.cabinPriority,
        scheduledDays: ScheduledDays = this.scheduledDays,
        repeatSchedule: Boolean = this.repeatSchedule,
        elemPos: Int = this.elemPos
    ): ScheduleWrapperV2 {
        return ScheduleWrapperV2(
            enableScheduleType,
            scheduleType,
            startTime,
            endTime,
            chargeToFull,
            cabinPriority,
            scheduledDays,
            repeatSchedule,
            elemPos
        )
    }

    /**
     * Every field is compared, elemPos included, so the same schedule at two list positions is not
     * equal; isModified is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScheduleWrapperV2

        if (enableScheduleType != other.enableScheduleType) return false
        if (scheduleType != other.scheduleType) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (chargeToFull != other.chargeToFull) return false
        if (scheduledDays != other.scheduledDays) return false
        if (repeatSchedule != other.repeatSchedule) return false
        if (elemPos != other.elemPos) return false
        return cabinPriority == other.cabinPriority
    }

    /**
     * Turns the entry into a blank, enabled schedule of the given type: both times at midnight, no
     * days, not repeating, both options off, and marked modified.
     */
    fun setTypeAndReset(type: ScheduleTypeV2) {
        enableScheduleType = true
        scheduleType = type
        startTime = "00:00".deformatHHMM()
        endTime = "00:00".deformatHHMM()
        chargeToFull = false
        cabinPriority = false
        scheduledDays = ScheduledDays(false, false, false, false, false, false, false)
        repeatSchedule = false
        isModified = true
    }

    /**
     * True only for a climate schedule that does not repeat.
     */
    fun isNotRepeatWeakly(): Boolean {
        return scheduleType == ScheduleTypeV2.CLIMATE && !repeatSchedule
    }

    /**
     * Times are compared only when the entries sit at different positions, are both enabled, have
     * the same type, and either share a day or, for climate, one of them does not repeat;
     * otherwise the result is false.
     */
    fun hasConflict(schedule: ScheduleWrapperV2): Boolean {
        if (elemPos != schedule.elemPos
            && schedule.enableScheduleType
            && enableScheduleType
            && schedule.scheduleType == scheduleType
            && (hasRepeatScheduleConflict(schedule) || hasDaysConflict(schedule))
        ) {
            // Charging entries clash when their ranges overlap, but ranges that only touch do not:
            // 0800–0900 against 0900–1000 fails all four checks.
            if (scheduleType != ScheduleTypeV2.CLIMATE) {

                // 2400 stands for the end of the day
                val start: Int = startTime.toTimeInt()
                val end: Int =
                    if (chargeToFull) 2400 else endTime.toTimeInt()
                // An end of 0 becomes 2400, so start 2200 with end "00:00" is compared as
                // 2200..2400.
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
                // Climate entries clash only when their end times match; start times are ignored.
                return endTime.toTimeInt() == schedule.endTime.toTimeInt()
            }
        }

        return false
    }

    /**
     * For climate, true when either entry does not repeat, so a one-off climate entry reaches the
     * time check whatever its days; for other types always false, leaving the days to decide.
     */
    fun hasRepeatScheduleConflict(schedule: ScheduleWrapperV2): Boolean {
        return scheduleType == ScheduleTypeV2.CLIMATE && (!repeatSchedule || !schedule.repeatSchedule)
    }

    override fun hashCode(): Int {
        var result = enableScheduleType.hashCode()
        result = 31 * result + scheduleType.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + chargeToFull.hashCode()
        result = 31 * result + cabinPriority.hashCode()
        result = 31 * result + scheduledDays.hashCode()
        result = 31 * result + repeatSchedule.hashCode()
        result = 31 * result + elemPos.hashCode()
        return result
    }
}
