/*
 * Shows a row of dot characters separated by spaces and colors the dot at the current position
 * white, as a text-based position indicator. Setting size rebuilds the dots and reapplies the
 * current highlight. Setting currentPosition moves one shared span to the new dot.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RecyclerViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    var size = 0
        set(value) {
            field = value
            newSize(value)
        }
    var currentPosition = -1
        set(value) {
            // With no dots, a non-negative index is ignored, since index % size would throw for
            // size 0; -1 still passes through to clear the highlight.
            if (size == 0 && value >= 0) return
            newPosition(value)
            field = value
        }

    @JvmField
    val builder = SpannableStringBuilder()
    @JvmField
    val span = ForegroundColorSpan(Color.WHITE)

    fun newSize(size: Int) = when {
        size < 0 -> throw IllegalArgumentException("Size cannot be negative!")
        size > 0 -> {
            builder.clear()
            for (i in 0 until (size - 1)) builder.append("\u25cf ")
            builder.append("\u25cf")
            newPosition(currentPosition)
        }
        else -> {
            // Goes through the setter, so the old highlight is removed before the dots are
            // cleared.
            currentPosition = -1
            builder.clear()
        }
    }

    fun newPosition(index: Int) {
        builder.removeSpan(span)
        if (index != -1) {
            if (index < 0) throw IllegalArgumentException("Index cannot be negative!")
            // Each dot takes two characters, so dot k starts at 2k, and the modulo wraps larger
            // indexes: size 3 and index 4 give j = 2.
            val j = index % size * 2
            builder.setSpan(span, j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = builder
    }
}
