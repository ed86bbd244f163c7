/*
 * Holds a marker whose position GeoUtils.destinationPoint derives from a fixed base position, the
 * rotation and offset plus 0.25; updateRotation recomputes it only when the rotation actually
 * changes.
 */
package app.dialog

import app.util.GeoUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MarkerState(
  val marker: Marker,
  private val position: LatLng,
  private val offset: Double,
  var rotation: Float,
) {
  fun updateRotation(rotation: Float) {
    if (rotation == this.rotation) return
    this.rotation = rotation
    val markerOffset = GeoUtils.destinationPoint(position, rotation, offset + 0.25)
    marker.position = markerOffset
  }
}
