package com.lantera.smartphonestation.feature.radiotuner.view.tooltip

import android.view.ViewGroup
import com.skydoves.balloon.Balloon

/**
 * The radio tabs' tooltips are balloons: the view that holds the tooltip's layout (its label and
 * call-to-action), in the property form.
 */
val Balloon.contentView: ViewGroup
    get() = getContentView()

/** [Balloon.getContentView] in the form the all-stations tab calls. */
fun Balloon.contentView(): ViewGroup = getContentView()
