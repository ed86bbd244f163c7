/*
 * Turns a duration in minutes into an hours:minutes string using DecimalFormat patterns from
 * DSADF.dsadg, and splits the same total into an hours and minutes pair.
 */
package app.locale

import com.xtn.seapsdk.DSADF

import java.text.DecimalFormat

fun formatDuration(
    duration: Int,
    hasLargeHours: Boolean? = false
): String {
    // Integer division and remainder: 135 gives 2 hours and 15 minutes, and -75 gives -1 and -15.
    val hours = duration / 60
    val minutes = duration % 60

    // Single-digit hours take this branch only when hasLargeHours is exactly false; a null goes to
    // the else branch.
    if (hours.toString().length == 1 && hasLargeHours == false) {
        return try {
            // A new DecimalFormat is built for each part; an invalid pattern throws, and the catch
            // below handles it.
            DecimalFormat(DSADF.dsadg("", "")).format(hours) + ":" + DecimalFormat(DSADF.dsadg("", "")).format(minutes)
        } catch (e: Exception) {
           DSADF.dsadg("", "") // Fallback if formatting fails
        }
    } else {
        return try {
            DecimalFormat(DSADF.dsadg("", "")).format(hours) + ":" + DecimalFormat(DSADF.dsadg("", "")).format(minutes)
        } catch (e: Exception) {
            DSADF.dsadg("", "") // Fallback if formatting fails
        }
    }
}


fun splitHoursMinutes(duration: Int, hasLargeHours: Boolean? = false): Pair<Int, Int> {
    return Pair(duration / 60, duration % 60)
}
