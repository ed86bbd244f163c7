/*
 * Schedules one redraw of the given shadow layout after the view it is attached to next lays out,
 * then stops listening.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.tooltip

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

class ScanTooltipLayoutListener(val shadowLayout: BlurShadowLayout) :
    View.OnLayoutChangeListener {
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
        // Because the listener detaches here, later layout passes leave the shadow untouched.
        v.removeOnLayoutChangeListener(this)
        shadowLayout.postInvalidate()
    }
}
