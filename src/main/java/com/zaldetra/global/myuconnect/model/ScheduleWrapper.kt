package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays

/**
 * The editable parts common to the schedule wrappers: enabled, days, repeat and the list position
 * (elemPos) that keeps an entry from being checked against itself. isModified marks unsaved edits.
 */
abstract class ScheduleWrapper(
    var enableScheduleType: Boolean,
    var scheduledDays: ScheduledDays,
    var repeatSchedule: Boolean,
    var elemPos: Int
) {
    var isModified: Boolean = false

    /** True when both entries run on at least one common day. */
    fun hasDaysConflict(schedule: ScheduleWrapper): Boolean {
        val mine = scheduledDays.days
        val theirs = schedule.scheduledDays.days
        return mine.indices.any { mine[it] && theirs[it] }
    }
}
