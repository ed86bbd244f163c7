/*
 * Draws a horizontal progress bar: a rounded track across the whole view, with a rounded fill from
 * the left edge to percent of the width on top. The fill colour follows the percent band, from
 * palette colours read once in initialize. The size defaults to 176 by 26 dp, narrowed by the
 * measure spec. startRefresh and stopRefresh schedule and cancel a repeating handler task.
 */
package com.zaldetra.global.myuconnect.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.GraphicStyles
import app.tripreport.ui.DimensionUtils.DpConverter
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import kotlin.math.min

class ProgressWidget : View {

    private var imageView: ImageView? = null
    private var backgroundColor: Int = 0
    private var lowColor: Int = 0
    private var highColor: Int = 0
    private var mediumColor: Int = 0
    private var cornerRadius: Float = 0f
    private var strokeWidth: Int = 0
    /**
     * Redraws only when the value changes; postInvalidate can be called from any thread.
     */
    var percent: Int = 90
        set(value) {
            if (field != value) {
                field = value
                postInvalidate()
            }
        }
    val prefWidth: Int
        get() = DpConverter.dpToPx(context, 176f).toInt()

    val prefHeight: Int
        get() = DpConverter.dpToPx(context, 26f).toInt()

    private var bounds: RectF = RectF()
    private var paint: Paint = Paint()

    private val handler: Handler = Handler()
    /**
     * Each run schedules itself again 3000 ms later, so once started it repeats until stopRefresh
     * removes it.
     */
    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, 3000)
        }
    }

    /**
     * Float arithmetic: a 528 px width at 90 percent gives a fill 475.2 px wide.
     */
    private val progressWidth: Float
        get() = bounds.width() * percent / 100

    fun startRefresh() {
        handler.postDelayed(refreshTask, 3000)
    }

    fun stopRefresh() {
        handler.removeCallbacks(refreshTask)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One paint serves both shapes; the colour is reset to the track colour on every draw,
        // because the fill step leaves the band colour set on it.
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        bounds.run {
            canvas.drawRoundRect(this, cornerRadius, cornerRadius, paint)
        }
        bounds.run {
            canvas.drawRoundRect(
                left,
                top,
                progressWidth,
                bottom,
                cornerRadius,
                cornerRadius,
                paint.apply {
                    // Bands are inclusive: 60 to 100 uses lowColor, 21 to 59 mediumColor, 1 to 20
                    // highColor; 0, negatives and values over 100 match the track colour.
                    color = when (percent) {
                        in 60..100 -> lowColor
                        in 21..59 -> mediumColor
                        in 1..20 -> highColor
                        else -> backgroundColor
                    }
                })
        }
    }

    /**
     * Every constructor runs initialize after the superclass, so colours and paint flags are set
     * before the first draw.
     */
    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, set: AttributeSet) : super(context, set) {
        initialize(context)
    }

    constructor(context: Context, set: AttributeSet, i: Int) : super(context, set, i) {
        initialize(context)
    }

    override fun getMinimumWidth(): Int {
        return prefWidth
    }

    override fun getMinimumHeight(): Int {
        return prefHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The superclass result is replaced by this class's resolveSize, so the preferred 176 by
        // 26 dp sizes are used.
        setMeasuredDimension(
            resolveSize(widthMeasureSpec, prefWidth),
            resolveSize(heightMeasureSpec, prefHeight)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The track always starts at the origin, so the fill's right edge can be progressWidth
        // itself.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    @JvmName("resolveSizeOf")
    fun resolveSize(measureSpec: Int, preferredSize: Int): Int {
        val size = MeasureSpec.getSize(measureSpec)
        // EXACTLY takes the spec size; AT_MOST and UNSPECIFIED take the smaller of preferred and
        // spec size; any other mode uses the preferred size.
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.AT_MOST -> min(preferredSize, size)
            MeasureSpec.EXACTLY -> size
            MeasureSpec.UNSPECIFIED -> min(preferredSize, size)
            else -> preferredSize
        }
    }

    fun initialize(context: Context) {
        // The track colour comes from resources; the three band colours each come from a separate
        // graphic-style lookup.
        backgroundColor = ContextCompat.getColor(context, com.fca.myconnect.iap.R.color.greyLight)
        lowColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
        highColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor
        mediumColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor
        cornerRadius = DpConverter.dpToPx(context, 2f)
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isDither = true
    }

    companion object {
        const val SHOW_DEBUG: Boolean = false
        const val DEFAULT_STROKE: Int = 8
        const val DEFAULT_SPACING: Int = 10
    }
}
