/*
 * A custom view that draws a half-circle gauge: two gray arcs, a fixed mark, and an indicator line
 * turned according to value. onDraw maps the canvas to unit coordinates with the origin at the
 * bottom center and y pointing up, so all sizes are fractions of the gauge radius. The value
 * reaches the view only through the private setter, which ObjectAnimator in setValueAnimated calls
 * by the property name "value". Each of those calls triggers a redraw.
 */
package com.zaldetra.global.myuconnect.view.pitchandrollcustombar

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.fca.myconnect.iap.R
import kotlin.jvm.JvmOverloads

class PitchAndRollBar @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    @ColorInt
    private val mainGrayColor = ContextCompat.getColor(context,R.color.aa_light_gray)
    @ColorInt
    private val mainDarkColor = ContextCompat.getColor(context,R.color.aa_dark_gray)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Expected range is 0 to maxValue; 0 points the indicator left, 90 straight up and 180 right.
     */
    private var value = 0

    /**
     * Stroke widths are in the scaled unit coordinates, not pixels, so 0.10 is a tenth of the
     * gauge radius.
     */
    private val mainArchStrokeWidth = 0.10f
    private val archStrokeWidth = 0.05f
    private val centerLineStrokeWidth = 0.04f
    private val progressLineStrokeWidth = 0.05f

    private val maxValue = 180

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        val targetRatio = 2f
        val ratio = viewWidth/viewHeight

        // Fits a 2:1 box into the view: 400x100 gives ratio 4, so realWidth = 200 and realHeight
        // stays 100, while 200x200 gives realWidth 200 and realHeight 100.
        val realWidth = if (ratio > targetRatio) viewHeight * targetRatio else viewWidth
        val realHeight = if (ratio < targetRatio) realWidth / targetRatio else viewHeight

        canvas.let {
            it.save()
            it.translate(realWidth/2, realHeight)
            // Half of realWidth equals realHeight, so both axes get the same unit and the arcs
            // stay circular; the negative y factor makes y grow upward.
            it.scale(0.5f * realWidth,-1 * realHeight)
            it.drawLineOverTheCircle()
            it.restore()

            // Separate save/restore so the rotation below touches only the indicator, not the
            // static arcs.
            it.save()
            it.translate(realWidth/2, realHeight)
            it.scale(0.5f * realWidth,-1 * realHeight)
            // Example: value 45 gives 90 - 45 = 45 degrees, which in the flipped coordinates turns
            // the upward line toward the upper left.
            it.rotate(90 - ((value/maxValue.toFloat()) * 180))
            it.drawLineRollOverTheCircle()
            it.restore()
        }
    }

    private fun Canvas.drawLineOverTheCircle() {
        val rect = RectF()
        paint.apply {
            color = mainGrayColor
            strokeWidth = mainArchStrokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
        rect.set(-0.87f, -0.87f,
            0.87f, 0.87f)
        this.drawArc(rect,90.0f,180.0f,false,paint)

        paint.apply {
            color = mainDarkColor
            strokeWidth = archStrokeWidth
        }

        rect.set(-0.75f, -0.75f,
            0.75f, 0.75f)
        this.drawArc(rect, 90.0f, 180.0f, false, paint)

        paint.apply {
            strokeWidth = centerLineStrokeWidth
        }
        // A short horizontal mark on the left at radius 0.81 to 0.93, where the indicator sits
        // when value is 0.
        this.drawLine(-0.81f,0f,-0.93f,0f,paint)
    }

    private fun Canvas.drawLineRollOverTheCircle() {
        // Only the width changes; color, cap and style carry over from drawLineOverTheCircle, so
        // that method must run first.
        paint.apply {
            strokeWidth = progressLineStrokeWidth
        }
        this.drawLine(0f,0.815f,0f,0.93f,paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val targetRatio= 1.0f
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val ratio = width/height.toFloat()

        // Target ratio 1 here: with width 300 (not EXACTLY) and height 200 the width shrinks to
        // 200.
        if (ratio > targetRatio && widthMode != MeasureSpec.EXACTLY) {
            width = Math.round(height * targetRatio)
        }

        if (ratio < targetRatio && heightMode != MeasureSpec.EXACTLY) {
            height = Math.round(width / targetRatio)
        }

        setMeasuredDimension(width, height)
    }

    // Called by the ObjectAnimator through the "value" property name.
    @Keep
    private fun setValue(value: Int) {
        this.value = value
        invalidate()
    }

    /**
     * Starts from the currently drawn value, so a new call in the middle of an animation continues
     * from where the line is.
     */
    fun setValueAnimated(toValue: Int, duration: Long) {
        val animator = ObjectAnimator.ofInt(this,
            "value",
            value, toValue)
            ?.apply {
                this.duration = duration
            }
            ?.apply {
                interpolator = DecelerateInterpolator()
            }
        animator?.let {
            it.start()
        }
    }
}
