package com.lantera.smartphonestation.view.home.partmodule.tooltip

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

/**
 * Helper Listener to force shadow refresh on layout pass.
 *
 * Redraws the shadow layout once after the next layout pass.
 */
class AmiDisconnectedTooltipLayoutListener(private val shadowLayout: BlurShadowLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // After removal, this instance can be attached again to get one more redraw on a later
        // layout.
        v.removeOnLayoutChangeListener(this)
        shadowLayout.postInvalidate()
    }
}
