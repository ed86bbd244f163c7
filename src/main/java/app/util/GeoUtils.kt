/*
 * Planar helpers over latitude/longitude degrees plus a relative-age label; coordinates are
 * treated as flat x/y values, so offsets and distances are in degrees, not metres.
 */
package app.util

import app.util2.formatText
import com.google.android.gms.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    fun destinationPoint(latLng: LatLng, brng: Float, dist: Double): LatLng {
        // The bearing is negated and shifted by -90 degrees before the offset is applied
        val rad = Math.toRadians(-brng - 90.0)
        val latB = latLng.latitude + dist * sin(rad)
        val lonB = latLng.longitude + dist * cos(rad)
        return LatLng(latB, lonB)
    }

    fun maxDistance(center: LatLng, zones: Array<LatLng>): Double {
        // Straight-line distance in degrees, not great-circle; an empty zones array returns 0.0.
        var maxDist = 0.0
        for (zone in zones) {
            val tempDist = sqrt((center.longitude - zone.longitude).pow(2.0) + (center.latitude - zone.latitude).pow(2.0))
            if (tempDist >= maxDist)
                maxDist = tempDist
        }
        return maxDist
    }

    fun formatTimeAgo(timestamp: Long): String {
        // Thresholds are milliseconds; a future timestamp gives a negative diff and falls into the
        // first branch with a count of 1.
        val diff = System.currentTimeMillis() - timestamp
        return when {
            diff < 2 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), 1)
            diff < 60 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), diff / (60 * 1000))
            diff < 2 * 60 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), 1)
            diff < 24 * 60 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), diff / (60 * 60 * 1000))
            diff < 2 * 24 * 60 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), 1)
            diff < 30L * 24 * 60 * 60 * 1000 -> formatText(DSADF.dsadg("", ""), diff / (24 * 60 * 60 * 1000))
            else -> formatText(DSADF.dsadg("", ""), diff / (24 * 60 * 60 * 1000))
        }
    }
}
