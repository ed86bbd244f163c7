package com.zaldetra.global.myuconnect.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val activity: VehicleFinderMapActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        activity.hideSheet()
        activity.updateGoogleLogo()
        if (newState == activity.expandedState) {
            activity.sendNGoSheet?.apply {
                isHideable = true
                state = activity.hiddenState
            }
        } else if (newState == activity.hiddenState && activity.isSdvMode()) {
            activity.sendNGoSheet?.state = activity.state
        }
    }

    override fun onSlide(view: View, v: Float) {}
}
