/*
 * Draws a thin horizontal line along the top or bottom edge of a `NestedScrollView` while more
 * content can still be scrolled that way. The two flags come from styled attributes in `init` and
 * can later be changed with `setEdgeLines`. That method refreshes padding, layout and drawing only
 * when a flag actually flips. `setPadding` raises a zero top or bottom padding to `edgeLineHeight`
 * for an enabled line. The same height is the paint's stroke width.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

import app.dialog.navigation.ComfortStyleables
import app.util.GraphicStyles

import com.xtn.seapsdk.DSADF

import kotlin.math.ceil

class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Initialised before `init` runs, so the paint exists by the time the attributes enable the
     * lines.
     */
    private val linePaint = Paint().apply {
        color = Color.parseColor(DSADF.dsadg("", ""))
        strokeWidth = edgeLineHeight.toFloat()
    }

    var topEdgeLine = false
    var bottomEdgeLine = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The canvas is in scrolled content coordinates, so the line sits at the bottom of the
        // visible area. For example, scrollY 200, height 800 and edge 3 give y 997.
        if (bottomEdgeLine && canScrollVertically(1)) {
            val neededWidthAfterScroll: Float = (scrollY + height - edgeLineHeight).toFloat()
            canvas.drawLine(
                0f,
                neededWidthAfterScroll,
                width.toFloat(),
                neededWidthAfterScroll,
                linePaint
            )
        }
        // `canScrollVertically(-1)` is false while the view is at the top, so this line appears
        // only after scrolling down.
        if (topEdgeLine && canScrollVertically(-1)) {
            val neededWidthAfterScroll: Float = (scrollY - edgeLineHeight).toFloat()
            canvas.drawLine(
                0f,
                neededWidthAfterScroll,
                width.toFloat(),
                neededWidthAfterScroll,
                linePaint
            )
        }
    }

    // Keeps the current padding and reserves room for the edge lines where the padding is zero.
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // For example, with the top line on, a top padding of 0 becomes 3 when `edgeLineHeight` is
        // 3, and a nonzero padding is kept.
        val updatedTop = if (topEdgeLine && paddingTop == 0) edgeLineHeight else paddingTop
        val updatedBottom = if (bottomEdgeLine && paddingBottom == 0) edgeLineHeight else paddingBottom
        super.setPadding(paddingLeft, updatedTop, paddingRight, updatedBottom)
    }

    /**
     * Configures the edge lines drawn while the content can still be scrolled.
     * @param topLine   whether to show the line at the top.
     * @param bottomLine whether to show the line at the bottom.
     */

    fun setEdgeLines(topLine: Boolean, bottomLine: Boolean) {
        // Tracks whether either flag flipped, so unchanged calls cost no layout pass.
        var isChanged = false

        if (topEdgeLine != topLine) {
            topEdgeLine = topLine
            isChanged = true
        }
        if (bottomEdgeLine != bottomLine) {
            bottomEdgeLine = bottomLine
            isChanged = true
        }
        if (isChanged) {
            // The current padding is passed through, and the override recomputes top and bottom
            // from the new flags.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            requestLayout()
            invalidate() // Redraw only when necessary
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.attributes, defStyleAttr, 0)
        try {
            // Attribute index 1 holds the top flag and index 0 the bottom flag; both default to
            // off.
            val topLine = typedArray.getBoolean(1, false)
            val bottomLine = typedArray.getBoolean(0, false)
            // Both flags are still false here, so a true attribute counts as a change and applies
            // padding.
            setEdgeLines(topLine, bottomLine)
        } finally {
            // Recycled in `finally`, so the array is released even if reading it throws.
            typedArray.recycle()
        }
    }

    companion object {
        /**
         * One dp scaled to pixels and rounded up to a whole pixel; for example, 2.6 px becomes 3.
         */
        @JvmField
        val edgeLineHeight = ceil(GraphicStyles.dpToPxScaled(1).toDouble()).toFloat().toInt()
    }
}
