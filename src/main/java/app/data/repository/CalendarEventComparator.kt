package app.data.repository

import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId

/** Orders calendar events by when they start, the earliest first; events without a start come last. */
class CalendarEventComparator : Comparator<CalendarEventValueWithId> {
    override fun compare(first: CalendarEventValueWithId, second: CalendarEventValueWithId): Int =
        compareValues(
            first.event.calendarEventValue?.startTimestamp ?: Int.MAX_VALUE,
            second.event.calendarEventValue?.startTimestamp ?: Int.MAX_VALUE
        )
}
