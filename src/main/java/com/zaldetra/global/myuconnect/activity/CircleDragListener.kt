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
import kotlin.jvm.internal.Ref
import kotlin.math.round

class CircleDragListener(
    private val originPosition: Ref.ObjectRef<LatLng>,
    private val activity: BoundaryMapActivityV2,
    private val radiusMarker: Marker,
    private val handleMarker: Ref.ObjectRef<Marker?>,
    private val handlePosition: Ref.ObjectRef<LatLng>,
    private val lastRadiusPosition: Ref.ObjectRef<LatLng>
) : GoogleMap.OnMarkerDragListener {
    override fun onMarkerDragStart(marker: Marker?) {
        if (marker?.tag == DSADF.dsadg("", "")) {
            originPosition.element = activity.centerMarker!!.position
            activity.centerMarker?.setIcon(createMarkerIcon(R.drawable.ic_active_circle_handle, activity))
            radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, activity))
            radiusMarker.position = LatLng(
                originPosition.element.latitude + (activity.latDelta(originPosition.element, marker!!.position) ),
                originPosition.element.longitude + (longitudeDegrees(activity.radius / 1000.0, originPosition.element.latitude) )
            )
        } else if (marker?.tag == DSADF.dsadg("", "")) {
            radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_active_radius_handle, activity))
        }
        activity.bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        activity.binding.toolbar.toolbarSave.makeGone()
        activity.setActionButtonsVisible(true)
    }

    override fun onMarkerDrag(marker: Marker?) {
        activity.markerLine?.remove()
        if (handleMarker.element != null) {
            handleMarker.element?.remove()
            activity.mapMarkers.remove(handleMarker.element as Marker)
        }
        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.resetCenterIcons()
            radiusMarker.position = LatLng(
                originPosition.element.latitude + (activity.latDelta(originPosition.element, marker!!.position) ),
                marker.position.longitude + (longitudeDegrees(activity.radius / 1000.0, originPosition.element.latitude) )
            )
            activity.circle?.remove()
            activity.circle = drawRadiusCircle(activity.map, activity.centerMarker, radiusMarker, activity, true)
        } else {
            activity.radius = distanceBetween(activity.centerMarker?.position, marker!!.position)
            handlePosition.element = midpoint(activity.centerMarker, radiusMarker)
            handleMarker.element = activity.map.addMarker(
                MarkerOptions()
                    .position(handlePosition.element)
                    .icon(BitmapDescriptorFactory.fromBitmap(createMilesInfoWindow(activity.layoutInflater, activity.computeCircleRadius())))
                    .anchor(0.5f, 0.5f)
            )
            handleMarker.element?.let { activity.mapMarkers.add(it) }
            activity.updateRadius(round((activity.radius / 1000.0) / activity.radiusScale).toInt())
        }
        activity.markerLine = drawDashedLine(activity.map, activity.centerMarker, radiusMarker, activity)
    }

    override fun onMarkerDragEnd(marker: Marker?) {
        activity.markerLine?.remove()
        activity.circle?.remove()
        if (marker?.tag == DSADF.dsadg("", "")) {
            activity.centerMarker = marker
            activity.radius = distanceBetween(activity.centerMarker?.position, radiusMarker.position)
        } else {
            // Keep the radius within the allowed range, warning the user when it is clamped
            if (activity.radius < scaleFactor(DSADF.dsadg("", "")) * 1000) {
                showBanner(
                    activity.supportFragmentManager,
                    BannerType.ALERT,
                    getSecondaryLabel(),
                    null
                )
                lastRadiusPosition.element = LatLng(
                    activity.centerMarker?.position?.latitude ?: 0.0,
                    (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(scaleFactor(DSADF.dsadg("", "")), originPosition.element.latitude) )
                )
                radiusMarker.position = lastRadiusPosition.element
                activity.radius = scaleFactor(DSADF.dsadg("", "")) * 1000.0
            }else if (activity.radius > scaleFactor(DSADF.dsadg("", "")) * 1000) {
                showBanner(
                    activity.supportFragmentManager,
                    BannerType.ERROR,
                    getPrimaryLabel(),
                    null
                )
                lastRadiusPosition.element = LatLng(
                    activity.centerMarker?.position?.latitude ?: 0.0,
                    (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(scaleFactor(DSADF.dsadg("", "")), originPosition.element.latitude) )
                )
                radiusMarker.position = lastRadiusPosition.element
                activity.radius = scaleFactor(DSADF.dsadg("", "")) * 1000.0
            }
            // Snap the radius handle to a whole number of scale steps
            radiusMarker.position = LatLng(
                activity.centerMarker?.position?.latitude ?: 0.0,
                (activity.centerMarker?.position?.longitude ?: 0.0) + (longitudeDegrees(
                    round((activity.radius / 1000.0) / activity.radiusScale).toInt() * activity.radiusScale,
                    activity.centerMarker?.position?.latitude ?: 0.0
                ) )
            )
            activity.circleCenterPosition = marker!!.position
        }
        activity.centerMarker?.setIcon(createMarkerIcon(R.drawable.ic_inactive_circle_handle, activity))
        radiusMarker.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, activity))
        val normalizedSteps = round((activity.radius / 1000.0) / activity.radiusScale).toInt()
        lastRadiusPosition.element = radiusMarker.position
        handlePosition.element = midpoint(activity.centerMarker, radiusMarker)
        if (handleMarker.element != null) {
            handleMarker.element?.remove()
            activity.mapMarkers.remove(handleMarker.element as Marker)
        }
        handleMarker.element = activity.map.addMarker(
            MarkerOptions()
                .position(handlePosition.element)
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

        handleMarker.element?.let { activity.mapMarkers.add(it) }
        activity.markerLine = drawDashedLine(activity.map, activity.centerMarker, radiusMarker, activity)
        activity.circle = drawRadiusCircle(activity.map, activity.centerMarker, radiusMarker, activity)
        activity.binding.toolbar.toolbarSave.show()
        activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        activity.setActionButtonsVisible(false)
    }
}
