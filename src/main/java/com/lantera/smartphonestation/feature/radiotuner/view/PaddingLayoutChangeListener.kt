/*
 * Once the watched view is laid out, pads the target view's left and right sides by half the
 * watched view's measured width, and then stops listening.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.view.View
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight

class PaddingLayoutChangeListener(
    private val targetView: View,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first, so later layouts of the watched view leave the target's padding as set.
        view.removeOnLayoutChangeListener(this)
        // A measured width of 301 gives 150 on each side, because integer division drops the odd
        // pixel.
        targetView.setPaddingLeft(view.measuredWidth / 2)
        targetView.setPaddingRight(view.measuredWidth / 2)
    }
}
