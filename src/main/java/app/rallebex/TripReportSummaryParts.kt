package app.rallebex

import app.util2.lookupString
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummary
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportTime
import java.util.Calendar

// The totals of a trip report summary for the period the driving report shows (a week, a day, a
// month or all the time), and the texts and rates RalleBexViewModel reads from one period's totals.

/** The totals of the week a range summary was asked for: its first week. */
fun TripReportSummary.firstTripTime(): TripReportTime? = weeks?.firstOrNull()

/** The totals of the day that holds [dayStart] (epoch milliseconds). */
fun TripReportSummary.tripTimeForDate(dayStart: Long): TripReportTime? =
    days?.firstOrNull { it.startTime?.let { start -> sameDay(start, dayStart) } == true }

/** The totals of the month that holds [monthStart] (epoch milliseconds). */
fun TripReportSummary.tripTimeForPeriod(monthStart: Long): TripReportTime? =
    months?.firstOrNull { it.startTime?.let { start -> sameMonth(start, monthStart) } == true }

/** The totals over all the time: the summary's latest ones. */
val TripReportSummary.tripReportTime: TripReportTime?
    get() = last

/** How many trips the period holds, as its summary line says it. */
fun TripReportTime.summaryMessage(): String = DSADF.dsadg("", "").lookupString(tripIds?.size ?: 0)

/** The all-time line: the trips counted since the first of them started. */
fun TripReportTime.rangeStatsMessage(): String =
    DSADF.dsadg("", "").lookupString(tripIds?.size ?: 0, localStartTime.orEmpty())

/** The period's fuel consumption rate: its fuel efficiency. */
val TripReportTime.fuelConsumptionRate: Double?
    get() = fuelEfficiency

/** The period's energy consumption rate: its energy efficiency. */
val TripReportTime.energyConsumptionRate: Double?
    get() = energyEfficiency

private fun calendarOf(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

private fun sameDay(a: Long, b: Long): Boolean {
    val first = calendarOf(a)
    val second = calendarOf(b)
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}

private fun sameMonth(a: Long, b: Long): Boolean {
    val first = calendarOf(a)
    val second = calendarOf(b)
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
}
