package app.util2

import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A schedule time kept as 24-hour "HH:mm", in the device's short time format; the text itself where it is no such time. */
private fun formatScheduleTime(time: String): String {
    val parsed = runCatching { SimpleDateFormat("HH:mm", Locale.ROOT).parse(time) }.getOrNull() ?: return time
    return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(parsed)
}

/** Shows a schedule's departure [time]; the view is hidden where there is none. */
fun TextView.setDepartureTimeText(time: String?) = setTimeOrHide(time)

/** Shows a schedule [time]; the view is hidden where there is none. */
fun TextView.setTimeOrHide(time: String?) {
    setGoneIf(time.isNullOrBlank())
    if (!time.isNullOrBlank()) text = formatScheduleTime(time)
}

/** Shows a charge schedule's [endTime]; a schedule charging to full has none and shows "until full" (EV_74) as the overview does. */
fun TextView.setSplitText(endTime: String?, chargeToFull: Boolean) {
    if (!chargeToFull) return setTimeOrHide(endTime)
    setGoneIf(false)
    text = "EV_74".lookupString()
}
