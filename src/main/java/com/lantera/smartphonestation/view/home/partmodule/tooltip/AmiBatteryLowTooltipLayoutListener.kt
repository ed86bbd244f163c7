/*
 * Redraws a BlurShadowLayout once, after the first layout change of the view it is attached to.
 */
package com.lantera.smartphonestation.view.home.partmodule.tooltip

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

class AmiBatteryLowTooltipLayoutListener(private val shadowLayout: BlurShadowLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this one-shot: later layout passes trigger no redraw.
        v.removeOnLayoutChangeListener(this)
        shadowLayout.postInvalidate()
    }
}
