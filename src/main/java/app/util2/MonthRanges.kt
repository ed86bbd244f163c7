package app.util2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The last [count] calendar months, this one first: the first millisecond of each month with its
 * name and year, the options of the monthly range pickers.
 */
fun getLastMonths(count: Int): List<Pair<Long, String>> {
    val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    val calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return List(count) {
        (calendar.timeInMillis to monthFormat.format(calendar.time)).also {
            calendar.add(Calendar.MONTH, -1)
        }
    }
}
