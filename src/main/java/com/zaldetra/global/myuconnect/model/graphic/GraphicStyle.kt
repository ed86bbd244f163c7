package com.zaldetra.global.myuconnect.model.graphic

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/** A style of the style file with its colours resolved to ARGB values, its typeface and its drawable. */
data class GraphicStyle(
    val backgroundColor: Int,
    val primaryColor: Int,
    val navigationBarColor: Int,
    val notificationHighColor: Int,
    val notificationMediumColor: Int,
    val notificationLowColor: Int,
    val notificationLowColorGradient: Int,
    val notificationHighColorGradient: Int,
    val font: Typeface?,
    val color: Int,
    val size: Float,
    val drawable: Drawable
) {
    /** The style's drawable as a state icon (the app's check boxes read it so). */
    val icon: Drawable
        get() = drawable
}
