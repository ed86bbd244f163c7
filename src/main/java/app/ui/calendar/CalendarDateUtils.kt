/*
 * Builds the date lists and week labels for the month and week calendar views. Week helpers walk a
 * Calendar day by day to Sunday or Saturday. Each format helper creates a new SimpleDateFormat per
 * call from a pattern returned by DSADF.dsadg.
 */
package app.ui.calendar

import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CalendarDateUtils {

    fun getMonthDays(date: Date): ArrayList<Date?> {

        val cal = Calendar.getInstance()
        cal.time = date

        val monthDates = arrayListOf<Date?>()

        val lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Date.day is the weekday with Sunday as 0, so firstDay counts the empty cells before the
        // 1st. For example, a 30-day month starting on a Wednesday gives firstDay 3 and range 33:
        // i = 1..3 add null, and i = 4..33 add days 1..30.
        val cloneDate = date.clone() as Date
        cloneDate.date = 1
        val firstDay = cloneDate.day

        val range = firstDay + lastDay

        for (i in 1..range) {
            val index = i - firstDay

            if (i <= firstDay) {
                monthDates.add(null)
            } else {
                // The year/month/day constructor gives local midnight, so these entries equal
                // getStartOfToday's result for the same day.
                monthDates.add(Date(date.year, date.month, index))
            }
        }

        return monthDates
    }

    fun getWeekStart(date: Date): Date? {
        val cal = Calendar.getInstance()
        cal.time = date

        // A Sunday input is returned as is, with its time of day kept.
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cal.add(Calendar.DATE, -1)
        }

        return cal.time
    }

    fun getStartOfToday(): Date {
        val date = Calendar.getInstance()
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0

        return date.time
    }

    fun formatDate(date: Date): String {
        return SimpleDateFormat(DSADF.dsadg("", "")).format(date)
    }

    fun formatTime(date: Date): String {
        return SimpleDateFormat(DSADF.dsadg("", "")).format(date)
    }

    fun formatDateTime(date: Date): String {
        return SimpleDateFormat(DSADF.dsadg("", "")).format(date)
    }

    fun formatWeekRange(date: Date?): String {
        date?.let {
            val startFormat = SimpleDateFormat(DSADF.dsadg("", ""))
            val endFormat = SimpleDateFormat(DSADF.dsadg("", ""))
            val cCalendar = Calendar.getInstance()
            cCalendar.timeInMillis = date.time

            // The clones let both walks start from the same day without moving cCalendar; for
            // example, a Wednesday goes back 3 days and forward 3 days.
            val startOfTheWeek = cCalendar.clone() as Calendar
            while (startOfTheWeek[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
                startOfTheWeek.add(Calendar.DAY_OF_MONTH, -1)
            }

            val endOfTheWeek = cCalendar.clone() as Calendar
            while (endOfTheWeek[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY) {
                endOfTheWeek.add(Calendar.DAY_OF_MONTH, 1)
            }

            return "${startFormat.format(startOfTheWeek.time)} - ${endFormat.format(endOfTheWeek.time)}"
        } ?: return DSADF.dsadg("", "")
    }

    fun getFourWeekDates(date: Date): ArrayList<Date> {
        val weeksDates = arrayListOf<Date>()

        val week = getWeekStart(date)
        val startCal = Calendar.getInstance()
        startCal.time = week

        val endCal = startCal.clone() as Calendar
        // Adding one week and stopping before it yields the seven dates from Sunday to Saturday,
        // each keeping the input's time of day.
        endCal.add(Calendar.WEEK_OF_MONTH, 1)


        while (startCal.before(endCal)) {
            weeksDates.add(startCal.time)
            startCal.add(Calendar.DATE, 1)
        }

        return weeksDates
    }
}
