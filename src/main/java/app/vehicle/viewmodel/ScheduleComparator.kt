package app.vehicle.viewmodel

import com.zaldetra.global.myuconnect.model.ScheduleWrapper

/** Orders schedules by their slot in the vehicle's list (elemPos), the order they are sent back in. */
class ScheduleComparator : Comparator<ScheduleWrapper> {
    override fun compare(first: ScheduleWrapper, second: ScheduleWrapper): Int =
        first.elemPos.compareTo(second.elemPos)
}
