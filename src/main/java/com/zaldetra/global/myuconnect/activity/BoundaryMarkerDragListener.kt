/*
 * Handles drag events for the center and radius handles of a circular boundary on a Google Map,
 * keeping the radius handle, dashed line, circle and distance label in step with the dragged
 * marker. Drag start switches icons and records where the drag began. Each drag event tears down
 * and redraws the line and label. Drag end clamps the radius to bounds, snaps it to a whole number
 * of steps and redraws everything. State lives on the activity and in four Ref holders whose
 * elements persist between the three callbacks.
 */
package com.zaldetra.global.myuconnect.activity

import app.dialog.showBanner as showBannerDialog
import app.util.createMilesInfoWindow
import app.util.distanceBetween
import app.util.drawDashedLine
import app.util.drawRadiusCircle
import app.util.drawRadiusCircle as drawRadiusCircleWithLabel
import app.util.getPrimaryLabel
import app.util.getSecondaryLabel
import app.util.longitudeDegrees
import app.util.createMarkerIcon as markerIcon
import app.util.midpoint
import app.util.scaleFactor
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.xtn.seapsdk.DSADF
import kotlin.jvm.internal.Ref
import kotlin.math.round as rint

/**
 * Each parameter wrapped in Ref.ObjectRef is a mutable holder whose element is reassigned during
 * the callbacks; the secondary constructor wraps plain values in fresh holders.
 */
class BoundaryMarkerDragListener(
    private val startLatLng: Ref.ObjectRef<LatLng>,
    private val activity: BoundaryMapActivity,
    private val vertexMarker: Ref.ObjectRef<Marker>,
    private val midLatLng: Ref.ObjectRef<LatLng>,
    private val snapLatLng: Ref.ObjectRef<LatLng>,
) : GoogleMap.OnMarkerDragListener {

    constructor(start: LatLng, activity: BoundaryMapActivity, radiusMarker: Marker, midpoint: LatLng, snap: LatLng) : this(
        Ref.ObjectRef<LatLng>().apply { element = start },
        activity,
        Ref.ObjectRef<Marker>().apply { element = radiusMarker },
        Ref.ObjectRef<LatLng>().apply { element = midpoint },
        Ref.ObjectRef<LatLng>().apply { element = snap },
    )

    override fun onMarkerDragStart(marker: Marker) {
        // Only a marker whose tag equals the DSADF.dsadg result takes this branch; it records the
        // center's position as the drag origin and marks the center handle active.
        if (marker?.tag == DSADF.dsadg("", "")) {
            startLatLng.element = activity.centerHandle!!.position
            activity.centerHandle?.setIcon(markerIcon(R.drawable.ic_active_circle_handle, activity))
            activity.radiusHandle.setIcon(markerIcon(R.drawable.ic_inactive_radius_handle, activity))

            // Latitude is the origin plus activity.latitudeDeltaOf to the dragged marker;
            // longitude is the origin plus the current radius divided by 1000, converted through
            // longitudeDegrees at the origin's latitude.
            activity.radiusHandle.position = LatLng(
                startLatLng.element.latitude + activity.latitudeDeltaOf(startLatLng.element, marker!!.position),
                startLatLng.element.longitude + longitudeDegrees(activity.radiusMetersOf / 1000, startLatLng.element.latitude)
            )
        } else if (marker?.tag == DSADF.dsadg("", "")) {
            // A marker with the other matching tag only switches the radius handle to its active
            // icon.
            activity.radiusHandle.setIcon(markerIcon(R.drawable.ic_active_radius_handle, activity))
        }
    }

    override fun onMarkerDrag(marker: Marker) {
        // Each drag event removes the dashed line and the distance label, and drops the label from
        // activity.vertexMarkers, so neither is duplicated when redrawn below.
        activity.polyline?.remove()

        vertexMarker.element.remove()
        activity.vertexMarkers.remove(vertexMarker.element)

        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.refreshCenterIconsOf()

            // Latitude still comes from the drag origin, while longitude follows the marker's
            // current position, so the radius handle keeps its offset east of the moving marker.
            activity.radiusHandle.position = LatLng(
                startLatLng.element.latitude + activity.latitudeDeltaOf(startLatLng.element, marker!!.position),
                marker.position.longitude + longitudeDegrees(activity.radiusMetersOf / 1000, startLatLng.element.latitude)
            )

            // The circle is replaced on every event, but this branch does not re-create the label
            // until drag end.
            activity.radiusCircle?.remove()
            activity.radiusCircle = drawRadiusCircle(activity.map, activity.centerHandle, activity.radiusHandle, activity, true)
        } else {
            // Dragging any other marker sets the radius to the distance from the center to that
            // marker, and a new label showing computeCircleRadius is placed at the midpoint.
            activity.radiusMetersOf = distanceBetween(activity.centerHandle?.position, marker!!.position)
            midLatLng.element = midpoint(activity.centerHandle, activity.radiusHandle)

            vertexMarker.element = activity.map.addMarker(
                MarkerOptions()
                    .position(midLatLng.element)
                    .icon(BitmapDescriptorFactory.fromBitmap(createMilesInfoWindow(activity.layoutInflater, activity.computeCircleRadius())))
                    .anchor(0.5f, 0.5f)
            )
            activity.vertexMarkers.add(vertexMarker.element)
            // The step count is radius / 1000 / step size, rounded: 4600 / 1000 / 0.5 = 9.2 gives
            // 9. kotlin.math.round rounds halves to even, so 2.5 gives 2.
            activity.updateGhostMarkerOf(rint(activity.radiusMetersOf / 1000 / activity.metersPerStepOf).toInt())
        }

        activity.polyline = drawDashedLine(activity.map, activity.centerHandle, activity.radiusHandle, activity)
    }

    override fun onMarkerDragEnd(marker: Marker) {
        activity.polyline?.remove()
        activity.radiusCircle?.remove()

        // When the center handle's tag matches, that marker becomes activity.centerHandle and the
        // radius is measured again to the unmoved radius handle.
        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.centerHandle = marker
            activity.radiusMetersOf = distanceBetween(activity.centerHandle?.position, activity.radiusHandle.position)
        } else {
            // A radius below scaleFactor(...) * 1000 shows an alert, moves the radius handle that
            // many longitude units east of the center at the drag origin's latitude, and sets the
            // radius to that bound; a radius above the other bound shows an error and does the
            // same.
            if (activity.radiusMetersOf < scaleFactor(DSADF.dsadg("", "")) * (1_000)) {

                showBannerDialog(
                    activity.supportFragmentManager,
                    BannerType.ALERT,
                    getPrimaryLabel(),
                    null,
                )

                snapLatLng.element = LatLng(
                    activity.centerHandle?.position?.latitude ?: 0.0,
                    (activity.centerHandle?.position?.longitude ?: 0.0) + longitudeDegrees(
                        scaleFactor(DSADF.dsadg("", "")), startLatLng.element.latitude
                    )
                )

                activity.radiusHandle.position = snapLatLng.element
                activity.radiusMetersOf = scaleFactor(DSADF.dsadg("", "")) * (1_000)
            } else if (activity.radiusMetersOf > scaleFactor(DSADF.dsadg("", "")) * (1_000)) {

                showBannerDialog(
                    activity.supportFragmentManager,
                    BannerType.ERROR,
                    getSecondaryLabel(),
                    null,
                )

                snapLatLng.element = LatLng(
                    activity.centerHandle?.position?.latitude ?: 0.0,
                    (activity.centerHandle?.position?.longitude ?: 0.0) + longitudeDegrees(
                        scaleFactor(DSADF.dsadg("", "")), startLatLng.element.latitude
                    )
                )

                activity.radiusHandle.position = snapLatLng.element
                activity.radiusMetersOf = scaleFactor(DSADF.dsadg("", "")) * (1_000)
            }

            // The handle then snaps to whole steps: radius 4600 with metersPerStepOf 0.5 gives 9
            // steps, placing it 4.5 units east of the center at the center's latitude. A null
            // center falls back to 0.0.
            activity.radiusHandle.position = LatLng(
                activity.centerHandle?.position?.latitude ?: 0.0,
                (activity.centerHandle?.position?.longitude ?: 0.0) + longitudeDegrees(
                    rint(activity.radiusMetersOf / 1000 / activity.metersPerStepOf).toInt() * activity.metersPerStepOf,
                    activity.centerHandle?.position?.latitude ?: 0.0
                )
            )

            activity.lastPosition = marker!!.position
        }

        // Both handles return to inactive icons whichever marker was dragged.
        activity.centerHandle?.setIcon(markerIcon(R.drawable.ic_inactive_circle_handle, activity))
        activity.radiusHandle.setIcon(markerIcon(R.drawable.ic_inactive_radius_handle, activity))

        // nSteps uses the same rounding, so the label below reads nSteps * metersPerStepOf * 1000,
        // which is 4500 in the example, not the raw radius.
        val nSteps: Int = rint(activity.radiusMetersOf / 1_000 / activity.metersPerStepOf).toInt()
        snapLatLng.element = activity.radiusHandle.position
        midLatLng.element = midpoint(activity.centerHandle, activity.radiusHandle)

        // The old label is removed with a safe call and replaced by a fresh one at the new
        // midpoint.
        vertexMarker.element?.remove()
        activity.vertexMarkers.remove(vertexMarker.element)

        // label marker at the midpoint between the two handles
        vertexMarker.element = activity.map.addMarker(
            MarkerOptions()
                .position(midLatLng.element)
                .icon(BitmapDescriptorFactory.fromBitmap(createMilesInfoWindow(activity.layoutInflater, nSteps * activity.metersPerStepOf * 1000)))
                .anchor(0.5f, 0.5f)
        )

        // The label is kept in activity.vertexMarkers so the next drag can remove it.
        activity.vertexMarkers.add(vertexMarker.element)

        activity.polyline = drawDashedLine(activity.map, activity.centerHandle, activity.radiusHandle, activity)
        // The final circle comes from the same drawRadiusCircle function used during the drag,
        // called here without its last argument.
        activity.radiusCircle = drawRadiusCircleWithLabel(
            activity.map,
            activity.centerHandle,
            activity.radiusHandle,
            activity
        )
    }
}
