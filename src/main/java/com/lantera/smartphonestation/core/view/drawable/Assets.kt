package com.lantera.smartphonestation.core.view.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The SDK's drawn images: the placeholders shown while a cover or logo loads (or when it fails),
 * and the check of a completed onboarding step. Each is one plain shape, in a colour of its own.
 */
object Assets {

    private fun shape(shape: Int, color: String, sizePx: Int = -1): Drawable = GradientDrawable().apply {
        this.shape = shape
        setColor(Color.parseColor(color))
        if (sizePx > 0) setSize(sizePx, sizePx)
    }

    /** A web radio's logo placeholder. */
    fun getRadioPlaceholder(context: Context): Drawable = shape(GradientDrawable.RECTANGLE, "#5C6BC0")

    /** A tuner station's cover placeholder in the all-stations tab. */
    fun getRadioTunerAllTabPlaceholder(context: Context): Drawable = shape(GradientDrawable.RECTANGLE, "#26A69A")

    /** The mini player's cover placeholder. */
    fun getMiniPlayerPlaceholder(context: Context): Drawable = shape(GradientDrawable.RECTANGLE, "#8D6E63")

    /** A song's cover placeholder. */
    fun getSongPlaceholder(context: Context): Drawable = shape(GradientDrawable.RECTANGLE, "#AB47BC")

    /** The check of a completed onboarding step, [sizePx] wide and high. */
    fun getOnboardingCheck(context: Context, sizePx: Int): Drawable = shape(GradientDrawable.OVAL, "#2E7D32", sizePx)
}
