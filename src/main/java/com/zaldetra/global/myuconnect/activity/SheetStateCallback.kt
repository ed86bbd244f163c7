/*
 * Hides the keyboard and updates the logo on every change. When expanded, it makes the send-and-go
 * sheet hideable and hides it. When hidden on an SDV vehicle, it restores the saved sheet state.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val activity: VehicleFinderMapActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        activity.hideKeyboard()
        activity.updateGoogleLogo()
        if (newState == activity.expandedState) {
            activity.sendNGoSheet?.apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN && activity.isSdvVehicle) {
            activity.sendNGoSheet?.state = activity.savedSheetState
        }
    }

    override fun onSlide(view: View, v: Float) {}
}
