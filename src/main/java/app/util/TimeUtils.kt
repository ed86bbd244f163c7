/*
 * Holds millisecond interval constants and helpers that run a suspend function repeatedly, test
 * whether an interval has passed since a timestamp, and convert between clock strings and
 * hour-minute pairs.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object TimeUtils {
    const val THREE_MINUTES = 1000 * 60 * 3L
    const val FOUR_HOURS = 1000 * 60 * 60 * 4L
    const val ONE_DAY = 1000 * 60 * 60 * 24L

    /**
     * Loops f on GlobalScope until the returned Job is cancelled. It waits delayMs once before the
     * first call and waits interval after each call, so the period is interval plus the run time
     * of f.
     */
    @JvmStatic
    fun launchRecurring(interval: Long = FOUR_HOURS, dispatcher: CoroutineDispatcher = Dispatchers.IO, delayMs: Long? = null, f: suspend () -> Unit): Job {
        // the initial delay is applied only before the first call
        var timeDelayed = true
        return GlobalScope.launch(dispatcher) {
            while (isActive) {
                if (timeDelayed) {
                    delayMs?.let {
                        delay(it)
                        timeDelayed = false
                    }
                }
                AppLog.appendLog("PSEUDO_REAL_TIME: calling recurrent function ${f.javaClass}")
                f()
                delay(interval)
            }
        }
    }

    /**
     * A null time counts as not elapsed; for example, time 1000, interval 500 and now 1500 gives
     * 500 >= 500, which is true.
     */
    @JvmStatic
    fun isIntervalElapsed(time: Long?, interval: Long, now: Long = System.currentTimeMillis()) =
            (time != null && (now - time) >= interval)

    @JvmStatic
    fun parseTime(time: String, context: Context): Pair<Int, Int> {
        val normalizedTime = if (!DateFormat.is24HourFormat(context)) {
            reformatTime(time)
        } else {
            time
        }
        // Throws if the normalized string lacks two separated numeric parts.
        return Pair(normalizedTime.split(DSADF.dsadg("", ""))[0].toInt(), normalizedTime.split(DSADF.dsadg("", ""))[1].toInt())
    }

    @JvmStatic
    fun formatTime(hour: Int, minute: Int): String {
        val hourStr = if (hour <= 9) "0" + hour else hour.toString()
        val minuteStr = if (minute <= 9) "0" + minute else minute.toString()
        return "$hourStr:$minuteStr"
    }
}
