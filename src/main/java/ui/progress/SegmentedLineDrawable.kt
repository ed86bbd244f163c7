/*
 * Draws a horizontal progress line near the bottom of its bounds, either as one solid stroke or
 * split into equal segments separated by gaps. setRange and setSegmentCount, from Indicator,
 * supply the horizontal offset, length and segment count, while setGap, setColor, setAlpha and
 * setColorFilter tune appearance, each invalidating only when its value actually changes. Nothing
 * is drawn until a non-negative start, a positive length and a positive segment count have all
 * been set.
 */
package ui.progress

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.util.GraphicStyles
import com.xtn.seapsdk.DSADF

class SegmentedLineDrawable : Drawable(), Indicator {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * -1 marks unset; draw returns early while start is negative or length is not positive.
     */
    var start: Int = -1
    var length: Int = -1

    private var gap = DEFAULT_GAP
    private var segmentCount = -1

    init {
        paint.strokeWidth = STROKE_WIDTH
        paint.color = COLOR
    }

    fun setColor(color: Int) {
        if (paint.color != color) {
            paint.color = color
            invalidateSelf()
        }
    }

    fun setGap(gap: Float) {
        // Negative gaps are rejected with IllegalArgumentException; a gap of zero makes draw use a
        // single unbroken line.
        if(gap < 0){
            throw IllegalArgumentException()
        }

        if (this.gap == gap) {
            return
        }
        this.gap = gap
        invalidateSelf()
    }

    fun getGap(): Float {
        return gap
    }

    override fun draw(canvas: Canvas) {
        if (length <= 0 || segmentCount <= 0 || start < 0) {
            return
        }

        // The line sits BOTTOM_OFFSET pixels above the bottom edge, and start is an offset from
        // the left bound.
        val y = bounds.bottom - BOTTOM_OFFSET.toFloat()
        val drawStart = bounds.left + start.toFloat()

        if (gap == 0f) {
            canvas.drawLine(drawStart, y , drawStart + length, y , paint)
            return
        }

        // Each segment gets length / segmentCount pixels and is inset by gap on both sides, so
        // neighbours are 2 * gap apart; e.g. length 300, 3 segments, gap 10 gives scale 100, width
        // 80 and lines at offsets 10–90, 110–190 and 210–290.
        val scale = length / segmentCount.toFloat()
        val width = scale - 2 * gap

        for (i in 0 until segmentCount) {
            val x = gap + drawStart + scale * i
            canvas.drawLine(x, y , x + width, y , paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        if (paint.alpha != alpha) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setRange(
        progress: Int,
        max: Int,
        start: Int,
        length: Int,
        spaceTop: Int,
        spaceBottom: Int
    ) {
        // The line length is taken from the first argument
        if (this.start == start && this.length == progress) {
            return
        }
        this.length = progress
        this.start = start
        invalidateSelf()
    }

    override fun setSegmentCount(count: Int) {
        if (segmentCount != count) {
            segmentCount = count
            invalidateSelf()
        }
    }

    companion object {
        val DEFAULT_GAP = GraphicStyles.dpToPxScaled(10)
        /**
         * Parsed with Color.parseColor from the string DSADF.dsadg returns; parsing throws if that
         * string is not a valid color.
         */
        val COLOR = Color.parseColor(DSADF.dsadg("", ""))
        val STROKE_WIDTH = GraphicStyles.dpToPxScaled(1)
        val BOTTOM_OFFSET = GraphicStyles.dpToPxScaled(7)
    }
}
