package com.lantera.smartphonestation.core.view.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that fills its frame with the image at one scale, centred across and held to the
 * top, so that what does not fit is cut from the sides or the bottom (the home screen's car
 * background).
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean =
        super.setFrame(l, t, r, b).also { updateCrop() }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateCrop()
    }

    private fun updateCrop() {
        val image = drawable ?: return
        val width = (getWidth() - paddingLeft - paddingRight).toFloat()
        val height = (getHeight() - paddingTop - paddingBottom).toFloat()
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || width <= 0 || height <= 0) return
        val scale = maxOf(width / image.intrinsicWidth, height / image.intrinsicHeight)
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - image.intrinsicWidth * scale) / 2, 0f)
        }
    }
}
