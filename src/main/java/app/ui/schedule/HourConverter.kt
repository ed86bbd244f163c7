/*
 * Both conversions read their text through DSADF and lookupString. toMillis parses a split time
 * string, and dayName maps day indices to looked-up names.
 */
package app.ui.schedule

import app.util2.lookupString
import com.zaldetra.global.myuconnect.model.dealer.AmPm
import com.zaldetra.global.myuconnect.model.dealer.HourIndication
import com.xtn.seapsdk.DSADF

/** Converts hour indications to millisecond offsets and day indices to display names. */
object HourConverter {
    /** Delegates to [toMillis]. */
    @JvmStatic
    fun hourMillis(indication: HourIndication?): Long? = toMillis(indication)

    /** Delegates to [dayName]. */
    @JvmStatic
    fun dayNameAt(day: Int): String = dayName(day)

    @JvmStatic
    fun toMillis(indication: HourIndication?): Long? {
        val rawValue = indication?.time ?: return null
        val parts = rawValue.split(DSADF.dsadg("", ""))
        // Hour 12 folds to 0 before the PM offset is added: parts 12 and 30 with PM give 1,800 s,
        // then 1,800,000 + 43,200,000 = 45,000,000 ms. Fewer than two parts, or parts that are not
        // numbers, throw.
        val seconds = parts[0].toLong() % 12 * 3600L + parts[1].toLong() * 60L
        return (seconds * 1000L).let { start ->
            if (indication.ampm == AmPm.PM) start + 12L * 3600L * 1000L else start
        }
    }

    @JvmStatic
    fun dayName(day: Int): String = when (day) {
        // Indices 0 to 5 each have their own lookup; any other value, negatives included, uses the
        // else lookup.
        0 -> lookupString(DSADF.dsadg("", ""))
        1 -> lookupString(DSADF.dsadg("", ""))
        2 -> lookupString(DSADF.dsadg("", ""))
        3 -> lookupString(DSADF.dsadg("", ""))
        4 -> lookupString(DSADF.dsadg("", ""))
        5 -> lookupString(DSADF.dsadg("", ""))
        else -> lookupString(DSADF.dsadg("", ""))
    }
}
