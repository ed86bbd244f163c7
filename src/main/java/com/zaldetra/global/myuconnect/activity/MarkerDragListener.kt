/*
 * Reacts to the user dragging a polygon vertex marker on the boundary map of BoundaryMapActivity.
 * At drag start it enables undo, gives haptic feedback, swaps to the dragging icon and records the
 * matching vertex in the undo history. Every move redraws the polygon in its in-progress mode, and
 * the drop restores the icon, renumbers the vertices, redraws the final polygon and shows an error
 * banner when the perimeter exceeds a limit.
 */
package com.zaldetra.global.myuconnect.activity

import app.dialog.DialogHelper
import app.util.MapUtils
import app.util.getPrimaryLabel
import app.util.createMarkerIcon as markerIconDrawable
import app.util.markerIconResId
import app.util.scaleFactor
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.xtn.seapsdk.DSADF

class MarkerDragListener(private val activity: BoundaryMapActivity) : GoogleMap.OnMarkerDragListener {

    override fun onMarkerDragStart(marker: Marker) =
        with(activity) {
            // The tag must contain an underscore, or indexing the split result at 1 throws; the
            // second part identifies the vertex.
            canUndo = true
            vibrator.vibrate(50)
            // The vertex label is the second part of the marker tag
            val iconRes = markerIconResId(marker?.tag.toString().split('_')[1], true, false)
            marker?.setIcon(markerIconDrawable(iconRes, activity))
            vertexMarkers.forEach { m ->
                if (marker?.tag.toString().split('_')[1] == m.tag.toString().split('_')[1]) {
                    // Stores the vertex position shifted 0.0005 degrees of latitude south, e.g.
                    // 45.0010 becomes 45.0005.
                    lastPosition =
                        LatLng(m.position.latitude - 0.0005, m.position.longitude)
                    undoHistory.record(m)
                }
            }
        }

    override fun onMarkerDrag(marker: Marker) = activity.updatePolygon(true)

    override fun onMarkerDragEnd(marker: Marker) = with(activity) {
        val iconRes = markerIconResId(marker?.tag.toString().split('_')[1], false, false)
        marker?.setIcon(markerIconDrawable(iconRes, activity))
        renumberVertexMarkers()
        updatePolygon(false)
        // The perimeter check runs only after renumbering and redrawing, so it uses the vertex
        // list as it stands after the drop.
        if (MapUtils.getPerimeter(vertexMarkers) > scaleFactor(DSADF.dsadg("", ""))) with(
            supportFragmentManager
        ) {
            DialogHelper.showBanner(this, BannerType.ERROR, getPrimaryLabel(), null)
        }
    }
}
