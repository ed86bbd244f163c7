package com.zaldetra.global.myuconnect.model

import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduleClimateSettings
import com.zaldetra.global.myuconnect.model.ScheduleModel.ScheduledDays
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * One ventilation schedule in editable form: its name, the departure time the cabin is to be
 * ready by, the days it runs and its climate settings. [isCreated] tells whether the schedule
 * already exists on the vehicle (a new one is not yet created).
 */
class ScheduleWrapperVentilation(
    enableScheduleType: Boolean,
    var scheduleName: String,
    var departureTime: String,
    scheduledDays: ScheduledDays,
    repeatSchedule: Boolean,
    elemPos: Int,
    var climateSettings: ScheduleClimateSettings = ScheduleClimateSettings(),
    val isCreated: Boolean = false,
) : ScheduleWrapper(enableScheduleType, scheduledDays, repeatSchedule, elemPos) {

    /** The schedule's days as short day names in the user's language, Monday first. */
    fun getDaysText(): String =
        (days.filter { it != DaysOfWeek.SUNDAY } + days.filter { it == DaysOfWeek.SUNDAY })
            .joinToString(", ") {
                DayOfWeek.of(if (it == DaysOfWeek.SUNDAY) 7 else it.ordinal)
                    .getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }

    fun copy(
        enableScheduleType: Boolean = this.enableScheduleType,
        scheduleName: String = this.scheduleName,
        departureTime: String = this.departureTime,
        scheduledDays: ScheduledDays = this.scheduledDays,
        repeatSchedule: Boolean = this.repeatSchedule,
        elemPos: Int = this.elemPos,
        climateSettings: ScheduleClimateSettings = this.climateSettings,
        isCreated: Boolean = this.isCreated,
    ) = ScheduleWrapperVentilation(
        enableScheduleType, scheduleName, departureTime, scheduledDays, repeatSchedule, elemPos,
        climateSettings, isCreated
    )

    /**
     * Two enabled schedules at different positions clash when they share a day, or one of them
     * does not repeat, and they have the same departure time.
     */
    fun hasConflict(schedule: ScheduleWrapperVentilation): Boolean =
        elemPos != schedule.elemPos &&
            enableScheduleType && schedule.enableScheduleType &&
            (!repeatSchedule || !schedule.repeatSchedule || hasDaysConflict(schedule)) &&
            departureTime == schedule.departureTime
}
