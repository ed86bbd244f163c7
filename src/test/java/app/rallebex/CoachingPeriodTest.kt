/*
 * Checks the day, week and month periods that the driving report builds from a time in
 * milliseconds, and how a trip report summary finds the entry for a picked day or month. Every
 * expected bound is built by at() in the default time zone and locale. setUp pins these to a zone
 * with daylight saving and a locale whose weeks start on Sunday, and tearDown restores them.
 */
package app.rallebex

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummary
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The driving report's periods (a day, a week Monday to Sunday, a month) and the totals it shows for the one picked. */
class CoachingPeriodTest {

    private lateinit var zone: TimeZone
    private lateinit var locale: Locale

    @Before
    fun setUp() {
        // The previous defaults are saved first so tearDown can put them back, because both are
        // process-wide and would leak into other tests.
        zone = TimeZone.getDefault(); locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome")); Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone); Locale.setDefault(locale)
    }

    /**
     * clear() zeroes the seconds and milliseconds that getInstance() would otherwise take from the
     * current time. The month is zero-based, as Calendar's constants are.
     */
    private fun at(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.timeInMillis

    @Test
    fun aWeekRunsFromMondayToSundayAlsoFromASunday() {
        // Sunday 15 March 2026, evening: its week began on Monday 9 March (not on Sunday, as in the US calendar)
        val week = CoachingAction.PeriodGroup.Month.fromMillis(at(2026, Calendar.MARCH, 15, 21, 30))
        assertEquals(at(2026, Calendar.MARCH, 9), week.start)
        // A period ends one millisecond before the next one starts, so its end is inclusive.
        assertEquals(at(2026, Calendar.MARCH, 16) - 1, week.end)
    }

    @Test
    fun aDayAndAMonthRunFromTheirFirstToTheirLastMillisecond() {
        val day = CoachingAction.PeriodGroup.ChartModeGroup.fromMillis(at(2026, Calendar.MARCH, 29, 13, 5))
        assertEquals(at(2026, Calendar.MARCH, 29), day.start)
        // the day the clocks go forward lasts 23 hours
        assertEquals(at(2026, Calendar.MARCH, 30) - 1, day.end)
        val month = CoachingAction.PeriodGroup.Monthly.fromMillis(at(2024, Calendar.FEBRUARY, 10, 8, 0))
        assertEquals(at(2024, Calendar.FEBRUARY, 1), month.start)
        // The end of the month is taken from the start of the next month, so February's extra
        // leap-year day is covered without counting days.
        assertEquals(at(2024, Calendar.MARCH, 1) - 1, month.end)
    }

    @Test
    fun aTripReportOpensOnItsTripsDayOrOnAllTheTime() {
        assertEquals(CoachingAction.PeriodGroup.ChartModeGroup.fromMillis(at(2026, Calendar.MAY, 4, 7, 0)),
            CoachingAction.FetchDrivingData.PeriodGroup.fromStartTime(at(2026, Calendar.MAY, 4, 7, 0)))
        // A missing start time gives the single AllTime object rather than a new period.
        assertSame(CoachingAction.AllTime, CoachingAction.FetchDrivingData.PeriodGroup.fromStartTime(null))
    }

    @Test
    fun theSummaryGivesThePickedDaysAndMonthsTotals() {
        val may3 = TripReportTime(tripIds = arrayListOf("a"), startTime = at(2026, Calendar.MAY, 3))
        val may4 = TripReportTime(tripIds = arrayListOf("b", "c"), startTime = at(2026, Calendar.MAY, 4))
        val april = TripReportTime(startTime = at(2026, Calendar.APRIL, 1))
        val may = TripReportTime(startTime = at(2026, Calendar.MAY, 1))
        val summary = TripReportSummary(4, listOf(may3, may4), listOf(april, may), listOf(may4), may3)

        val day = CoachingAction.PeriodGroup.ChartModeGroup.fromMillis(at(2026, Calendar.MAY, 4, 18, 0))
        // The lookup is given the day's start, which equals the may4 entry's startTime, and not
        // the 18:00 time that was picked.
        assertSame(may4, summary.tripTimeForDate(day.start))
        val month = CoachingAction.PeriodGroup.Monthly.fromMillis(at(2026, Calendar.MAY, 20))
        assertSame(may, summary.tripTimeForPeriod(month.start))
        assertEquals(null, summary.tripTimeForDate(at(2026, Calendar.MAY, 5)))
    }
}
