/*
 * Checks CalendarDateUtils with the default Calendar time zone and locale. getMonthDays gives one
 * null cell for each weekday before the first of the month and then one Date per day. getWeekStart
 * and getFourWeekDates start on the Sunday on or before the given day. getStartOfToday falls at
 * midnight of the current day.
 */
package app.ui.calendar

import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The month/week calendar lays out a month from Sunday and a week from Sunday to Saturday. */
class CalendarDateUtilsTest {
    /**
     * clear() drops the current time before set, so seconds and milliseconds are 0. 10:30 keeps
     * the date well away from midnight.
     */
    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, 10, 30) }.time

    private fun Date.dayOfMonth() = Calendar.getInstance().also { it.time = this }.get(Calendar.DAY_OF_MONTH)

    @Test
    fun aMonthStartsWithABlankForEachWeekdayBeforeTheFirst() {
        // 1 April 2026 is a Wednesday: Sunday to Tuesday stay blank, then the 30 days.
        val cells = CalendarDateUtils.getMonthDays(day(2026, Calendar.APRIL, 15))
        // A month that starts on a Wednesday gives 3 blanks plus 30 days, which is 33 cells. A
        // month that starts on a Sunday has no blank, so its 31 days give 31 cells.
        assertEquals(33, cells.size)
        (0..2).forEach { assertNull(cells[it]) }
        assertEquals(1, cells[3]!!.dayOfMonth())
        assertEquals(30, cells.last()!!.dayOfMonth())
        // 1 March 2026 is a Sunday: no blank.
        assertEquals(31, CalendarDateUtils.getMonthDays(day(2026, Calendar.MARCH, 9)).size)
    }

    @Test
    fun aWeekRunsFromTheSundayBefore() {
        val wednesday = day(2026, Calendar.APRIL, 15)
        assertEquals(12, CalendarDateUtils.getWeekStart(wednesday)!!.dayOfMonth())
        // For the Wednesday the 15th, this returns seven dates, the 12th to the 18th.
        val week = CalendarDateUtils.getFourWeekDates(wednesday)
        assertEquals((12..18).toList(), week.map { it.dayOfMonth() })
        val sunday = day(2026, Calendar.APRIL, 12)
        // A Sunday is its own week start.
        assertEquals(12, CalendarDateUtils.getWeekStart(sunday)!!.dayOfMonth())
    }

    @Test
    fun todayStartsAtMidnight() {
        val start = Calendar.getInstance().also { it.time = CalendarDateUtils.getStartOfToday() }
        val now = Calendar.getInstance()
        assertEquals(now.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR))
        // None of these fields is negative, so their sum is 0 only when each field is 0.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND) + start.get(Calendar.MILLISECOND))
    }
}
