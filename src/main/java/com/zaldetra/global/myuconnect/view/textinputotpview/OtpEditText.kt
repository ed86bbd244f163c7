/*
 * Draws a six-box code-entry field with the background removed, painting an underline per box and
 * placing each typed character above it. Both attribute constructors call init. init scales the
 * sizes by density, derives the line paint from the text paint and wraps clicks so the cursor
 * jumps to the end of the text.
 */
package com.zaldetra.global.myuconnect.view.textinputotpview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class OtpEditText : AppCompatEditText {
    private var boxCount = 4f                           // Number of boxes to draw.
    private var spacing = 24f                       // Space between boxes in pixels.
    private var strokeWidth = 2f                   // Line thickness in pixels.
    private var textBaselineOffset = 8f            // Baseline offset from bottom of box in pixels.
    /**
     * Once init runs this replaces the default of four boxes.
     */
    private val maxLength = 6                      // Length of security code.
    var mLinesPaint: Paint? = null           // Paint for the lines (created from the text paint).
    private var clickListener: View.OnClickListener? = null

    /**
     * This constructor skips init, leaving four boxes, no line paint and therefore no underlines,
     * and unscaled sizes; a null context throws.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }


    fun init(context: Context) {

        // At density 3 the stroke becomes 6, the spacing 72 and the baseline offset 24 pixels.
        val scaledDensity = context.resources.displayMetrics.density
        strokeWidth *= scaledDensity
        mLinesPaint = Paint(getPaint()).apply { strokeWidth = this@OtpEditText.strokeWidth }
        mLinesPaint?.color = resources.getColor(R.color.colorPrimaryDark)

        setBackgroundResource(0)
        spacing *= scaledDensity
        textBaselineOffset *= scaledDensity
        boxCount = maxLength.toFloat()

        super.setOnClickListener { view ->
            this@OtpEditText.handleClick(view)
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Only stores the listener; the wrapper set in init calls it after moving the cursor.
        clickListener = listener
    }

    private fun handleClick(view: View) {
        // Text is assumed non-null here, and a tap puts the cursor after the last character so
        // input always continues at the end.
        val inputTextLength = text!!.length
        setSelection(inputTextLength)
        clickListener?.onClick(view);
    }

    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        throw RuntimeException(DSADF.dsadg("", ""))
    }

    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        // With width 360, no padding and density 2, charSize = (360 - 48*5) / 6 = 20, and startX
        // advances by 68 per box.
        val charSize = if (spacing < 0) (availableWidth / ((2 * boxCount) - 1)) else (availableWidth - (spacing * (boxCount - 1))) / boxCount
        var startX = paddingLeft
        val bottom = height - paddingBottom
        val text = text
        val textLength = text?.length ?: 0
        val textWidths = FloatArray(textLength)
        paint.getTextWidths(getText(), 0, textLength, textWidths)
        var i = 0
        while (i < boxCount) {
            //Draw Text line
            mLinesPaint?.let { paint ->
                canvas.drawLine(startX.toFloat(),
                    bottom.toFloat(),
                    (startX + charSize).toFloat(),
                    bottom.toFloat(),
                    paint)
            }

            // Characters past index boxCount-1 are never drawn because the loop stops at boxCount.
            if (getText()!!.length > i) {
                //Current char center position
                val middle = startX + charSize / 2

                //Draw text
                if ( text != null){
                    // The x position is the box centre minus half of the first character's width,
                    // and the baseline sits textBaselineOffset above the underline.
                    canvas.drawText(text, i, i + 1, (middle - textWidths[0] / 2), bottom - textBaselineOffset, paint)
                }
            }
            startX += if (spacing < 0) (2 * charSize).toInt() else (charSize + spacing).toInt()

            i++
        }
    }

}
