/*
 * Picks the EV schedule of one type that applies at a given moment, and the weekday it falls on.
 * Each schedule is reduced to weekday flags and hour-minute integers. Today is searched first,
 * then the following days in order until the search wraps back to today. The result pairs the
 * schedule with that weekday index (Sunday 0), or is null.
 */
package app.vehicle.viewmodel

import app.util.AppUtils
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import java.util.Calendar

fun Array<EvScheduleModel.EvSchedule>?.findScheduleForTime(
    calendar: Calendar,
    scheduleType: EvScheduleModel.ScheduleTypeV2,
    isChina: Boolean = false
): Pair<EvScheduleModel.EvSchedule, Int>? {
    data class SchWrapper(
        val days: List<Boolean>,
        val startTime: Int,
        val endTime: Int,
        val pos: Int
    )

    // delete inactive schedules
    val activeSchedules = this?.filter {
        it.scheduleType == scheduleType &&
                it.enableScheduleType
    }

    // if all schedules are inactive, consider them all
    val scheduleList = when {
        activeSchedules.isNullOrEmpty() -> {
            this?.filter {
                it.scheduleType == scheduleType
            }
        }
        else -> activeSchedules
    } ?: return null

    // 14:05 becomes 1405, the same scale as the parsed start and end times.
    val currentTime = calendar.get(Calendar.HOUR_OF_DAY).times(100) + calendar.get(Calendar.MINUTE)
    val currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
    // currentDay maps Sunday to 0 and Saturday to 6, while today is one step ahead with a wrap:
    // Wednesday gives 3 and 4, Saturday gives 6 and 0.
    val today = calendar.get(Calendar.DAY_OF_WEEK) % 7

    val allSchedules = scheduleList.mapIndexed { i, it ->
        val days = if(scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE &&
            !it.repeatSchedule()
            && !isChina) {
            // Outside the isChina case, a non-repeating climate schedule counts for every weekday.
            listOf(true, true, true, true, true, true, true)
        } else {
            it.scheduledDays.days.toList()
        }
        // pos indexes scheduleList, not the receiver, so each wrapper maps back to its schedule.
        SchWrapper(days,
            AppUtils.parseTimeToHhmm(it.startTime),
            AppUtils.parseTimeToHhmm(it.endTime),
            i)
    }
    val result = allSchedules.filter {
        it.days[currentDay]
    }

    var matchingSchedule: EvScheduleModel.EvSchedule? =
        if(scheduleType != EvScheduleModel.ScheduleTypeV2.CLIMATE) {
            // a schedule running now, else the earliest one still to start today
            val nearestLessPresent =
                result.find {
                    // start >= end marks a window past midnight: 2200–0600 still matches at 2300.
                    // chargeToFull schedules never count as running here.
                    it.startTime <= currentTime &&
                            (!scheduleList[it.pos].chargeToFull &&
                            (it.endTime > currentTime ||
                                    it.startTime >= it.endTime))
                } ?: result.filter {
                    it.startTime > currentTime
                }.minByOrNull {
                    it.startTime
                }
            nearestLessPresent?.let { scheduleList[it.pos] }
        } else {
            // the earliest schedule of today that has not ended yet
            val beforeEnd =
                result.filter {
                    it.endTime >= currentTime
                }.minByOrNull { it.endTime }
            beforeEnd?.let { scheduleList[it.pos] }
        }

    // nothing left today: look at the following days, ending with today again
    var subtract = currentDay
    var manual = today
    // On Wednesday this checks days 4,5,6,0,1,2,3; subtract becomes the day that matched.
    while (matchingSchedule == null) {
        val item = allSchedules
            .filter {
                it.days[manual]
            }.minByOrNull {
                if(scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE) it.endTime else it.startTime
            }
        matchingSchedule = item?.let { subtract = manual; scheduleList[it.pos] }
        if(manual == currentDay) {
            break
        }
        manual++
        manual %= 7
    }

    return matchingSchedule?.let { it to subtract }
}
