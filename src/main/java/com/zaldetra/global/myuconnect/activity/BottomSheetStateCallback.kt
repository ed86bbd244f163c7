/*
 * Reacts to bottom sheet state changes on the vehicle finder map, calling hideSheet first on every
 * change. When the sheet expands, the send-and-go sheet is made hideable and moved to the hidden
 * state. When it hides, the send-and-go sheet is restored in SDV mode and the my-location button
 * icon is reset; both branches call updateGoogleLogo, and slide events do nothing.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.View
import app.util2.getIconDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

class BottomSheetStateCallback(private val activity: VehicleFinderMapActivity) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        VehicleFinderMapActivity.hideSheet(activity)
        if (newState == VehicleFinderMapActivity.expandedState(activity)) {
            activity.sendNGoSheet?.isHideable = true
            activity.sendNGoSheet?.state = VehicleFinderMapActivity.hiddenState(activity)
            activity.updateGoogleLogo()
        } else if (newState == VehicleFinderMapActivity.hiddenState(activity)) {
            // The send-and-go sheet returns to the activity-supplied state only in SDV mode;
            // otherwise it stays as it was.
            if (VehicleFinderMapActivity.isSdvMode(activity)) activity.sendNGoSheet?.state = VehicleFinderMapActivity.state(activity)
            activity.binding.finderMapFabMylocation.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
            activity.updateGoogleLogo()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
