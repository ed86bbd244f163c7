/*
 * Shows a floating action button that can paint a round badge near its top-right corner. The
 * constructors all call init, which sets the badge color and reads a localized label from the
 * layout attributes. The label also becomes the button's content description. setBadgeVisible
 * stores a flag and invalidates, so the next onDraw paints the badge over the button.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.dialog.navigation.ComfortStyleables
import app.util.GraphicStyles
import app.util2.joinTranslated
import com.xtn.seapsdk.DSADF

class WarningBadgeFab : LocalizedFloatingActionButton {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * The badge diameter is this fraction of the canvas width.
     */
    private val widthRatio = 0.25f

    private var badgeColor: Int = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))!!.notificationMediumColor
    /**
     * The badge's top edge sits at this fraction of the canvas height.
     */
    private var topRatio: Float = 0.05f
    private var badgeVisible: Boolean = false
    var label:String?= null


    constructor(context: Context) : super(context) {
        init(null, context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, context)
    }

    /**
     * A missing context leaves the typed array null, so label and contentDescription stay null.
     */
    private fun init(attrs: AttributeSet?, context: Context?) {
        topRatio = 0.05f
        badgeColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))!!.notificationMediumColor

        paint.color = badgeColor
        val a = context?.theme?.obtainStyledAttributes(
            attrs,
            ComfortStyleables.Styleable.warningBadgeFab,
            0, 0
        )

        // The text array at attribute index 0 is joined into one translated string.
        label = a?.getTextArray(0)?.joinTranslated()
        a?.recycle()

        contentDescription = label

    }

    fun setBadgeVisible(visible: Boolean) {
        badgeVisible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBadge(canvas)
    }

    // Draws the badge circle in the top-right corner of the canvas.
    private fun drawBadge(canvas: Canvas?) {
        if (canvas == null || !badgeVisible) {
            return
        }

        // With a canvas 80 wide and 80 tall, the radius is 10 and the center is at (70, 14), so
        // the circle touches the right edge.
        val radius = canvas.width * widthRatio / 2f
        val cX = canvas.width - 2 * radius
        val cY = canvas.height * topRatio
        paint.color = badgeColor
        canvas.drawCircle(cX + radius, cY + radius, radius, paint)
    }
}
