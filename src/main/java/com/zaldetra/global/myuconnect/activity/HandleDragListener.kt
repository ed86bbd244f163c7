/*
 * Redraws the activity's polygon live while a marker is dragged. A drag start gives a short
 * vibration, sets the active icon and hides the save button and bottom sheet. Each move calls
 * refreshPolygon(true), and the end restores the inactive icon, calls refreshPolygon(false) and
 * expands the sheet.
 */
package com.zaldetra.global.myuconnect.activity

import app.util.createMarkerIcon
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior

class HandleDragListener(private val activity: BoundaryMapActivityV2) : GoogleMap.OnMarkerDragListener {

    override fun onMarkerDragStart(marker: Marker) {
        // Vibrator.vibrate(long) takes milliseconds, so this is a 50 ms pulse.
        activity.vibrator.vibrate(50)
        marker?.setIcon(createMarkerIcon(R.drawable.ic_active_radius_handle, activity))
        activity.binding.toolbar.toolbarSave.makeGone()
        activity.bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        activity.setActionButtonsVisible(true)
    }

    override fun onMarkerDrag(marker: Marker) {
        activity.refreshPolygon(true)
    }

    override fun onMarkerDragEnd(marker: Marker) {
        marker?.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, activity))
        activity.refreshPolygon(false)
        activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        activity.setActionButtonsVisible(false)
    }
}
