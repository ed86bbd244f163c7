/*
 * Moves and resizes a circular boundary on a Google map as its markers are dragged, keeping the
 * activity's centre marker, radius marker, dashed line, circle and distance label in step. A drag
 * start hides the bottom sheet and save button, each drag event removes and redraws the dashed
 * line and label, and a drag end clamps and snaps the radius, redraws everything and brings the
 * sheet back. Both branches read and write shared state on the activity, such as radiusMeters,
 * centerMarker, boundaryCircle, markerLine and vertexMarkers, while this listener keeps the label
 * marker and the last positions between events.
 */
package com.zaldetra.global.myuconnect.activity

import app.dialog.showBanner
import app.util.createMarkerIcon
import app.util.createMilesInfoWindow
import app.util.distanceBetween
import app.util.drawDashedLine
import app.util.drawRadiusCircle
import app.util.getPrimaryLabel
import app.util.getSecondaryLabel
import app.util.longitudeDegrees
import app.util.midpoint
import app.util.scaleFactor
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import kotlin.math.round

/**
 * handleMarker starts out possibly null and is then replaced on every resize event and at drag
 * end. originPosition is refreshed only when a drag starts on the marker matching the first tag
 * check.
 */
class CircleDragListener(
    private var originPosition: LatLng,
    private val activity: BoundaryMapActivityV2,
    private val radiusMarker: Marker,
    private var handleMarker: Marker?,
    private var handlePosition: LatLng,
    private var lastRadiusPosition: LatLng
) : GoogleMap.OnMarkerDragListener {
    /**
     * The marker matching the first tag check is handled as the centre. Its active icon is set,
     * and the radius marker is placed at the radius, converted to degrees of longitude at the
     * origin latitude, east of the origin, offset in latitude by activity.latDelta.
     */
    override fun onMarkerDragStart(marker: Marker) {
        if (marker?.tag == DSADF.dsadg("", "")) {
            originPosition = activity.centerMarker!!.position
            activity.centerMarker?.setIcon(createMarkerIcon(R.drawable.ic_active_circle_handle, activity))
            radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, activity))
            radiusMarker.position = LatLng(
                originPosition.latitude + (activity.latDelta(originPosition, marker!!.position) ),
                originPosition.longitude + (longitudeDegrees(activity.radiusMeters / 1000.0, originPosition.latitude) )
            )
        } else if (marker?.tag == DSADF.dsadg("", "")) {
            radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_active_radius_handle, activity))
        }
        // The activity's UI goes into editing mode for the drag, and drag end reverses these three
        // steps.
        activity.bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        activity.binding.toolbar.toolbarSave.makeGone()
        activity.setActionButtonsVisible(true)
    }

    /**
     * Every event first removes the previous dashed line and label and takes the label out of
     * vertexMarkers. A centre drag adds no new label, so none shows until drag end.
     */
    override fun onMarkerDrag(marker: Marker) {
        activity.markerLine?.remove()
        if (handleMarker != null) {
            handleMarker?.remove()
            activity.vertexMarkers.remove(handleMarker as Marker)
        }
        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.resetCenterIcons()
            radiusMarker.position = LatLng(
                originPosition.latitude + (activity.latDelta(originPosition, marker!!.position) ),
                marker.position.longitude + (longitudeDegrees(activity.radiusMeters / 1000.0, originPosition.latitude) )
            )
            activity.boundaryCircle?.remove()
            activity.boundaryCircle = drawRadiusCircle(activity.googleMap, activity.centerMarker, radiusMarker, activity, true)
        } else {
            // For a resize, the radius is the live distance from the centre to the dragged marker,
            // and the label is rebuilt at the midpoint from computeCircleRadius.
            activity.radiusMeters = distanceBetween(activity.centerMarker?.position, marker!!.position)
            handlePosition = midpoint(activity.centerMarker, radiusMarker)
            handleMarker = activity.googleMap.addMarker(
                MarkerOptions()
                    .position(handlePosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(createMilesInfoWindow(activity.layoutInflater, activity.computeCircleRadius())))
                    .anchor(0.5f, 0.5f)
            )
            handleMarker?.let { activity.vertexMarkers.add(it) }
            // Rounds to whole scale steps, for example 2400 m at a radiusScale of 0.5 gives 2.4 /
            // 0.5 = 4.8, which rounds to 5. kotlin.math.round sends exact halves to the even
            // integer.
            activity.updateRadius(round((activity.radiusMeters / 1000.0) / activity.radiusScale).toInt())
        }
        activity.markerLine = drawDashedLine(activity.googleMap, activity.centerMarker, radiusMarker, activity)
    }

    /**
     * When a centre drag ends, the dragged marker becomes centerMarker, and radiusMeters is
     * measured again from the radius marker's current position.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        activity.markerLine?.remove()
        activity.boundaryCircle?.remove()
        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.centerMarker = marker
            activity.radiusMeters = distanceBetween(activity.centerMarker?.position, radiusMarker.position)
        } else {
            // Keep the radius within the allowed range, warning the user when it is clamped
            if (activity.radiusMeters < scaleFactor(DSADF.dsadg("", "")) * 1000) {
                showBanner(
                    activity.supportFragmentManager,
                    BannerType.ALERT,
                    getSecondaryLabel(),
                    null
                )
                // The marker is moved to the bound, converted with the stored origin latitude, and
                // radiusMeters is set to exactly that bound so the later snap sees an in-range
                // value.
                lastRadiusPosition = LatLng(
                    activity.centerMarker?.position?.latitude ?: 0.0,
                    (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(scaleFactor(DSADF.dsadg("", "")), originPosition.latitude) )
                )
                radiusMarker.position = lastRadiusPosition
                activity.radiusMeters = scaleFactor(DSADF.dsadg("", "")) * 1000.0
            }else if (activity.radiusMeters > scaleFactor(DSADF.dsadg("", "")) * 1000) {
                showBanner(
                    activity.supportFragmentManager,
                    BannerType.ERROR,
                    getPrimaryLabel(),
                    null
                )
                // Same clamp for the upper bound, shown with an ERROR banner instead of an ALERT.
                lastRadiusPosition = LatLng(
                    activity.centerMarker?.position?.latitude ?: 0.0,
                    (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(scaleFactor(DSADF.dsadg("", "")), originPosition.latitude) )
                )
                radiusMarker.position = lastRadiusPosition
                activity.radiusMeters = scaleFactor(DSADF.dsadg("", "")) * 1000.0
            }
            // Snap the radius handle to a whole number of scale steps
            radiusMarker.position = LatLng(
                activity.centerMarker?.position?.latitude ?: 0.0,
                (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(
                    round((activity.radiusMeters / 1000.0) / activity.radiusScale).toInt() * activity.radiusScale,
                    activity.centerMarker?.position?.latitude ?: 0.0
                ) )
            )
            activity.center = marker!!.position
        }
        activity.centerMarker?.setIcon(createMarkerIcon(R.drawable.ic_inactive_circle_handle, activity))
        radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, activity))
        // Only the marker position and the label are snapped, and an in-range radiusMeters keeps
        // its raw value. The label reads normalizedSteps * radiusScale * 1000, so 4.8 steps at 0.5
        // shows 2500.
        val normalizedSteps = round((activity.radiusMeters / 1000.0) / activity.radiusScale).toInt()
        // Recorded after the clamp and snap, so it holds where the radius marker actually ended
        // up.
        lastRadiusPosition = radiusMarker.position
        handlePosition = midpoint(activity.centerMarker, radiusMarker)
        // Any label left by onMarkerDrag is removed first, so only one label stays on the map.
        if (handleMarker != null) {
            handleMarker?.remove()
            activity.vertexMarkers.remove(handleMarker as Marker)
        }
        handleMarker = activity.googleMap.addMarker(
            MarkerOptions()
                .position(handlePosition)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        createMilesInfoWindow(
                            activity.layoutInflater,
                            normalizedSteps * activity.radiusScale * 1000.0
                        )
                    )
                )
                .anchor(0.5f, 0.5f)
        )

        // Tracking the label in vertexMarkers lets the next drag event take it back out.
        handleMarker?.let { activity.vertexMarkers.add(it) }
        activity.markerLine = drawDashedLine(activity.googleMap, activity.centerMarker, radiusMarker, activity)
        activity.boundaryCircle = drawRadiusCircle(activity.googleMap, activity.centerMarker, radiusMarker, activity)
        // Undoes the editing mode set at drag start.
        activity.binding.toolbar.toolbarSave.show()
        activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        activity.setActionButtonsVisible(false)
    }
}
