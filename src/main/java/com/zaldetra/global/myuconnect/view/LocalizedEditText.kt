/*
 * An edit text that localizes its XML text and hint and can show one tinted icon. Both
 * constructors run localizeAttributes, which applies a style key from the LocalizedView attributes
 * and then replaces non-empty text and hint with values from StringUtils.getStringfromJson.
 * setIcon loads and tints a drawable and hands it to placeIconDrawable, which puts it on one side;
 * clearIcons removes it again.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat
import com.zaldetra.global.myuconnect.utils.StringUtils
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle
import app.util2.hasTextChars

class LocalizedEditText : AppCompatEditText {
    private var localizationKey: String? = null

    /**
     * Only the two constructors that take an AttributeSet exist, so attrs is never null inside
     * localizeAttributes.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        localizeAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        localizeAttributes(context, attrs)
    }



    private fun localizeAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, ComfortStyleables.ComfortSettingsStyleable.LocalizedView,
            0, 0
        )
        localizationKey = attributes.getString(2)
        attributes.recycle()
        localizationKey?.let {
            this.applyTextStyle(it)
        }

        // Text and hint are each replaced only when hasTextChars is true, so empty ones are left
        // untouched.
        if (getText().hasTextChars()) {
            this.setText(StringUtils.getStringfromJson(getText().toString()))
        }
        if (getHint().hasTextChars()) {
            this.setHint(StringUtils.getStringfromJson(getHint().toString()))
        }
    }

    /**
     * Replaces the whole text with the StringUtils.removeSpace result for the current text.
     */
    fun removeSpaces() {
        val text_remove = StringUtils.removeSpace(text.toString())
        setText(text_remove)
    }

    enum class IconPosition { LEFT, TOP, RIGHT, BOTTOM }

    fun setIcon(position: IconPosition, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
        context.getDrawable(drawableRes)?.let {
            val mDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(mDrawable, context.getColor(colorRes))
            // SRC_IN keeps the drawable's shape from its alpha but fills it with the tint colour.
            // If the resource loads as null, nothing changes.
            DrawableCompat.setTintMode(mDrawable, PorterDuff.Mode.SRC_IN)
            this.placeIconDrawable(mDrawable, position)
        }

    }

    fun placeIconDrawable(
        drawable: Drawable,
        position: IconPosition
    ) {

        // Each branch sets the icon on one side and null on the other three, so placing LEFT and
        // then TOP leaves only the top icon; intrinsic bounds size it to the drawable's own width
        // and height.
        when (position) {
            IconPosition.LEFT -> this.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null, null, null
            )
            IconPosition.TOP -> this.setCompoundDrawablesWithIntrinsicBounds(
                null,
                drawable, null, null
            )
            IconPosition.RIGHT -> this.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null, drawable, null
            )
            IconPosition.BOTTOM -> this.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null, null, drawable
            )
        }
    }

    fun clearIcons() {
        this.setCompoundDrawables(null, null, null, null)
    }


}
