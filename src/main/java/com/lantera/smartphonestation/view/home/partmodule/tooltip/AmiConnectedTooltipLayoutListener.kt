package com.lantera.smartphonestation.view.home.partmodule.tooltip

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

// ----------------------------------------------------------------
// Helper Listener to force shadow refresh on the next layout pass
// ----------------------------------------------------------------
class AmiConnectedTooltipLayoutListener(private val shadowLayout: BlurShadowLayout) : View.OnLayoutChangeListener {
    /**
     * Bounds are ignored. Any layout change of the attached view, even one with unchanged size,
     * triggers the single redraw before the listener detaches.
     */
    override fun onLayoutChange(
        v: View, 
        left: Int, top: Int, right: Int, bottom: Int, 
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Run only once
        v.removeOnLayoutChangeListener(this)
        // Redraw the shadow now that layout is done
        shadowLayout.postInvalidate()
    }
}
