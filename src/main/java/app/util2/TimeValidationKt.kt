package app.util2

import java.util.Calendar
import java.util.TimeZone

/**
 * Whether the departure [time] ("HH:mm" in [timeZone]) comes at least [minimumLeadMillis] after the current time
 * of day: a schedule set closer than that starts before the vehicle could take it.
 */
fun validateTime(time: String, minimumLeadMillis: Long, timeZone: TimeZone): Boolean {
    val parts = time.trim().split(":")
    val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return false
    val minute = parts.getOrNull(1)?.trim()?.take(2)?.toIntOrNull() ?: return false
    val now = Calendar.getInstance(timeZone)
    val departure = (now.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    if (departure.before(now)) departure.add(Calendar.DAY_OF_MONTH, 1)
    return departure.timeInMillis - now.timeInMillis >= minimumLeadMillis
}
