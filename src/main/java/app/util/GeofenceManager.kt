package app.util

import app.locale.Units
import com.zaldetra.global.myuconnect.data.local.Center
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.data.local.Path
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.xtn.seapsdk.DSADF
import java.util.Locale

/**
 * Helper for assembling simple geofence requests.  It manages a
 * collection of markers and exposes helpers to build circle or polygon
 * geofences.  Additional utility methods exist for selecting and
 * reading those markers.
 */
class GeofenceManager {
    /** Backing list of markers used for polygon geofences. */
    @set:JvmName("assignMarkers")
    var markers = ArrayList<Marker>()

    /** Collection of generated path points when building a polygon. */
    val paths = ArrayList<Path>()

    /** Most recently selected marker, or null if none selected. */
    var selectedMarker: Marker? = null

    /** Timestamp of the most recently selected marker. */
    var selectionTime = 0L

    /** Timestamp of the last update of the marker list. */
    var updateTime = 0L

    /**
     * Replaces the contents of the internal marker list with the supplied
     * collection.  Updating the internal list resets the update timer.
     */
    fun setMarkers(list: ArrayList<Marker>) {
        markers.clear()
        markers.addAll(list)
        updateTime = System.currentTimeMillis()
    }

    /**
     * Builds a circle geofence.  The center and radius are embedded within
     * a fresh [Geofence] instance.  The distance units are determined from
     * the current [UnitConverter] configuration.
     */
    fun buildCircleGeofence(center: LatLng, radius: Double): Geofence {
        val centre = Center()
        centre.latitude = center.latitude
        centre.longitude = center.longitude
        // Determine the appropriate unit string from the current unit system
        val units = when (UnitConverter.getSystem()) {
            Units.System.METRIC -> DSADF.dsadg("", "")
            Units.System.IMPERIAL -> DSADF.dsadg("", "")
        }
        val result = Geofence(
            shape = DSADF.dsadg("", ""),
            center = centre,
            radius = radius,
            radiusUnits = units.uppercase(Locale.ROOT)
        )
        // A circle geofence carries no path
        result.path = null
        return result
    }

    /**
     * Builds a polygon geofence.  Each marker contributes a single point
     * to the path list and the provided distance is embedded directly in
     * the geofence instance.
     */
    fun buildPolygonGeofence(list: ArrayList<Marker>, radius: Double): Geofence {
        paths.clear()
        list.forEach { m ->
            val p = Path()
            p.latitude = m.position.latitude
            p.longitude = m.position.longitude
            paths.add(p)
        }
        val result = Geofence(
            shape = DSADF.dsadg("", ""),
            path = ArrayList(paths),
            distance = radius
        )
        result.center = null
        result.radius = null
        result.radiusUnits = null
        return result
    }

    /**
     * Marks a marker as selected.  Consumers can query [selectedMarker] to
     * retrieve the last selection.
     */
    fun selectMarker(marker: Marker) {
        selectedMarker = marker
        selectionTime = System.currentTimeMillis()
    }

    /**
     * Returns the marker list after logging each tag.
     */
    fun logMarkerTags(): ArrayList<Marker> {
        markers.forEach { m ->
            AppLog.appendLog(m.tag.toString())
        }
        return markers
    }

    /**
     * Resolves the current selection.  If markers were updated after the
     * previous selection, the marker list is returned; otherwise the most
     * recently selected marker is returned.  A non-null [selectedMarker]
     * is assumed when the update timer is less than or equal to the
     * selection timer.
     */
    fun resolveSelection(): Any {
        return if (updateTime > selectionTime) markers else selectedMarker!!
    }
}
