/*
 * Turns a text field into a fixed-length code entry that spreads its characters evenly over the
 * width, with an optional segmented background drawn under them. The count setter limits input
 * length and tells an Indicator background how many segments to draw, and onMeasure gives it the
 * content geometry. onPreDraw forces a monospace typeface and a computed letter spacing. Outside
 * calls to setTypeface and setLetterSpacing have no effect.
 */
package com.zaldetra.global.myuconnect.view.textinputotpview

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.core.shared.base.R
import ui.progress.Indicator
import ui.progress.SegmentedLineDrawable
import com.google.android.material.textfield.TextInputEditText
import com.xtn.seapsdk.DSADF
import kotlin.properties.Delegates

@Suppress("LeakingThis")
open class TextInputOtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = android.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyle) {
    /**
     * Set only through the count setter, first in init; reading it earlier throws
     * IllegalStateException from the notNull delegate.
     */
    private var _count by Delegates.notNull<Int>()
    private var _measuredWidth by Delegates.notNull<Int>()
    /**
     * True only inside onPreDraw, so the typeface and spacing overrides let the view's own changes
     * through.
     */
    private var preDrawing = false

    private val indicatorBackground: Indicator?
        get() = (background as? Indicator)

    // Typeface and letter spacing are only applied while onPreDraw adjusts them.
    override fun setTypeface(tf: Typeface?) {
        // Calls made outside onPreDraw are dropped, which includes any typeface set from XML or by
        // callers.
        if (!preDrawing) {
            return
        }
        super.setTypeface(tf)
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        if (!preDrawing) {
            return
        }
        super.setLetterSpacing(letterSpacing)
    }

    override fun setBackground(background: Drawable?) {
        // Above API 34 a SegmentedLineDrawable is refused outright, so the previous background
        // stays; any other Indicator is first given the current segment count.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && background is SegmentedLineDrawable) return
        (background as? Indicator)?.setSegmentCount(count)
        super.setBackground(background)
    }

    override fun onPreDraw(): Boolean {
        // If the superclass cancels the draw, that result is returned as is; otherwise typeface
        // and spacing are corrected before drawing.
        return super.onPreDraw().also { if (!it) return it }.run {
            var continueDraw = true
            preDrawing = true
            if (typeface != Typeface.MONOSPACE) {
                typeface = Typeface.MONOSPACE
                // Returning false cancels this frame, so the next pass draws with the new metrics;
                // once both values match, drawing goes ahead.
                continueDraw = false
            }
            val letterSpacing = computeLetterSpacing()
            if (letterSpacing != getLetterSpacing()) {
                setLetterSpacing(letterSpacing)
                continueDraw = false
            }
            preDrawing = false
            return continueDraw
        }
    }

    // Spreads the characters evenly across the measured width.
    fun computeLetterSpacing(): Float {
        // Saves the paint's spacing, using 1f when it is infinite or negative, and puts that value
        // back after the two test measurements.
        paint.letterSpacing.run { if (isInfinite() || this < 0f) 1f else this }
            .run {
                paint.letterSpacing = 1f
                val wideLetterWidth = paint.measureText(
                    DSADF.dsadg("", "")
                )
                paint.letterSpacing = 0f
                val narrowLetterWidth = paint.measureText(
                    DSADF.dsadg("", "")
                )
                paint.letterSpacing = this
                val availableWidth = _measuredWidth - 2
                // Example: available width 400, count 4, narrow width 20 and wide width 60 give
                // (400-80)/4/40 = 2.0 em; above API 34, with textSize 40, (400-80)/3.5/40 ≈ 2.29.
                val computedSpacing = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    (availableWidth - count * narrowLetterWidth)
                        .div(count - 0.5f)
                        .div(textSize)
                } else {
                    (availableWidth - count * narrowLetterWidth)
                        .div(count)
                        .times(1f.div(wideLetterWidth - narrowLetterWidth))
                }
                // An infinite or negative result, as when wide and narrow widths are equal or the
                // glyphs overflow the width, falls back to 1f.
                return computedSpacing.takeIf { !it.isInfinite() && !(it < 0f) } ?: 1f
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val paddingStart =
            compoundPaddingLeft
        val paddingEnd =
            compoundPaddingRight
        // Example: height 100, baseline 70, compound top and bottom paddings 10 each give bottom
        // 30, top 30 and separator height 40.
        val paddingBottom = measuredHeight -
                baseline
        val paddingTop = paddingBottom +
                compoundPaddingTop -
                compoundPaddingBottom
        val separatorHeight = measuredHeight -
                paddingBottom -
                paddingTop
        // Horizontal content width between the compound paddings; computeLetterSpacing depends on
        // it, so it must run after measuring.
        this._measuredWidth =
            measuredWidth - paddingStart - paddingEnd
        indicatorBackground?.setRange(
            _measuredWidth,
            separatorHeight,
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
    }

    var count: Int
        get() = _count
        set(newCount) {
            if (newCount <= 0) throw IllegalArgumentException()
            this._count = newCount
            // The inline fold's return leaves the setter: if a LengthFilter with this exact max
            // already exists, the filters, segment count and invalidate are all skipped.
            val nextFilters = filters.fold(mutableListOf<InputFilter>()) { filters, filter ->
                if (
                    filter is InputFilter.LengthFilter
                    && filter.max == newCount
                ) return

                else filters.apply { add(filter) }
            }
            // Other filters are kept in order, and LengthFilters with a different max stay too;
            // the new limit is appended last.
            nextFilters.add(InputFilter.LengthFilter(newCount))
            this.filters = nextFilters.toTypedArray()

            indicatorBackground?.setSegmentCount(newCount)
            invalidate()
        }

    init {
        val initialCount = context.theme.obtainStyledAttributes(attrs, R.styleable.TextInputOtpView, defStyle, 0)
            .run {
                // Styleable index 0 holds the count, 4 when unset; assigning it through the setter
                // installs the length filter.
                getInt(0, 4).also { recycle() }
            }
        count = initialCount
    }
}
