/*
 * Bridges a Material bottom sheet's state changes to a no-argument callback, which runs each time
 * the sheet enters the hidden state; slide offsets and every other state are ignored.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Invokes the callback once the bottom sheet has been hidden.
 */
internal class BottomSheetStateCallback(private val callback: () -> Unit) :
    com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            callback.invoke()
        }
    }
}
