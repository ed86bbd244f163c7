package com.lantera.smartphonestation.view.home.partmodule

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * The home bar's tooltips (balloons): [block] runs each time the tooltip shows.
 */
fun Balloon.setOnShowListener(block: () -> Unit) = setOnBalloonInitializedListener { block() }

/**
 * [block] runs each time the tooltip is dismissed.
 */
fun Balloon.setOnDismissListener(block: () -> Unit) = setOnBalloonDismissListener(block)

/**
 * Shows the tooltip under [anchor], its arrow pointing up to it.
 */
fun Balloon.show(anchor: View) = showAlignBottom(anchor)
