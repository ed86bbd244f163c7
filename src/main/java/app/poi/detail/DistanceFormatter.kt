/*
 * Turns meter counts and second counts into localized display strings. Every distance entry point
 * ends in formatInUserUnits, which reads the unit system at call time, so the same input can
 * render differently once that setting changes.
 */
package app.poi.detail

import app.locale.Units
import app.util.UnitConverter
import app.util2.lookupString
import com.google.maps.model.Distance
import com.xtn.seapsdk.DSADF

object DistanceFormatter {

    /**
     * Metric divides by 1000.0, so 2500 gives 2.5. Any other system divides by 1609.0, so 3218
     * gives 2.0. The abbreviated flag only chooses which lookup key wraps the formatted number.
     */
    fun formatInUserUnits(abbreviated: Boolean, meters: Long): String {
        when (UnitConverter.getSystem()) {
            Units.System.METRIC -> {
                val label = String.format(DSADF.dsadg("", ""), meters / 1000.0)
                return if (abbreviated) {
                    lookupString(DSADF.dsadg("", ""), label)
                } else {
                    lookupString(DSADF.dsadg("", ""), label)
                }
            }
            else -> {
                val label = String.format(DSADF.dsadg("", ""), meters / 1609.0)
                return if (abbreviated) {
                    lookupString(DSADF.dsadg("", ""), label)
                } else {
                    lookupString(DSADF.dsadg("", ""), label)
                }
            }
        }
    }

    /**
     * Reads inMeters from the Distance and passes it on, so it follows the same unit rules as
     * formatMeters.
     */
    fun formatDistanceValue(d: Distance, shortLabel: Boolean): String {
        return formatInUserUnits(shortLabel, d.inMeters)
    }

    fun formatMeters(shortLabel: Boolean, meters: Long): String {
        return formatInUserUnits(shortLabel, meters)
    }

    fun formatDistance(d: Distance, shortLabel: Boolean): String {
        return formatDistanceValue(d, shortLabel)
    }

    /**
     * Splits the total into whole hours and leftover minutes and drops the remaining seconds. For
     * example, 3720 gives 1 hour 2 minutes, and 59 gives 0 hours 0 minutes.
     */
    fun formatDuration(seconds: Int): String {
        val hours = seconds.toLong() / 3600L
        val minutes = seconds.toLong() % 3600L / 60L

        return when {
            // A minute count of exactly one gets its own key. Zero and one hours are also handled
            // apart from the general case, which passes both hours and minutes.
            hours == 0L -> if (minutes == 1L) lookupString(DSADF.dsadg("", ""), 1) else lookupString(DSADF.dsadg("", ""), minutes)
            hours == 1L -> if (minutes == 1L) lookupString(DSADF.dsadg("", ""), 1, 1) else lookupString(DSADF.dsadg("", ""), 1, minutes)
            else -> if (minutes == 1L) lookupString(DSADF.dsadg("", ""), hours, 1) else lookupString(DSADF.dsadg("", ""), hours, minutes)
        }
    }
}
