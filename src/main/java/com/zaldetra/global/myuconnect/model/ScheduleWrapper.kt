package com.zaldetra.global.myuconnect.model

import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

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

    /** The days the schedule runs on, Sunday first. */
    val days: List<DaysOfWeek>
        get() = scheduledDays.days.indices.filter { scheduledDays.days[it] }.map { DaysOfWeek.fromIndex(it) }

    fun setDaysFromList(list: List<DaysOfWeek>) {
        scheduledDays = ScheduledDays(
            DaysOfWeek.SUNDAY in list,
            DaysOfWeek.MONDAY in list,
            DaysOfWeek.TUESDAY in list,
            DaysOfWeek.WEDNESDAY in list,
            DaysOfWeek.THURSDAY in list,
            DaysOfWeek.FRIDAY in list,
            DaysOfWeek.SATURDAY in list,
        )
        isModified = true
    }

    /** True when both entries run on at least one common day. */
    fun hasDaysConflict(schedule: ScheduleWrapper): Boolean {
        val mine = scheduledDays.days
        val theirs = schedule.scheduledDays.days
        return mine.indices.any { mine[it] && theirs[it] }
    }
}

/** The days as short day names in the user's language, Monday first (as the ventilation schedules show them). */
internal fun ScheduledDays.daysText(): String {
    val chosen = days.indices.filter { days[it] }.map { DaysOfWeek.fromIndex(it) }
    return (chosen.filter { it != DaysOfWeek.SUNDAY } + chosen.filter { it == DaysOfWeek.SUNDAY })
        .joinToString(", ") {
            DayOfWeek.of(if (it == DaysOfWeek.SUNDAY) 7 else it.ordinal)
                .getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
}
