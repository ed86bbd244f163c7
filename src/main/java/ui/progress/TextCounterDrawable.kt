/*
 * Draws a text label at the bottom-left of its bounds that follows the length of its TextView's
 * text against a segment count. A TextWatcher added at construction tracks the length each edit
 * will produce and invalidates; draw then asks getLabel, which builds the label with buildText and
 * caches it per length. The label is painted with the TextView's own Paint, swapped for the
 * duration to this drawable's color, alpha and filter. setRange supplies the vertical offset and
 * setSegmentCount the number of label pieces, and nothing is drawn while the segment count is not
 * positive.
 */
package ui.progress

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.annotation.ColorInt
import com.xtn.seapsdk.DSADF

class TextCounterDrawable(
    val textView: TextView,
    @ColorInt private var textColor: Int
) : Drawable(), Indicator {

    /**
     * Labels cached by text length, sized segmentCount + 1 so lengths 0 through segmentCount each
     * have a slot; a new segment count discards the cache.
     */
    private var labels: Array<String?>? = null
    private var textLength: Int = 0
    private var textAlpha: Int = 255
    private var textFilter: ColorFilter? = null
    private var segmentCount = -1

    var start = 0
    var end = 0

    private val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { /*nop*/ }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /*nop*/ }
        // Runs before the edit is applied, so the resulting length is derived: text of length 5
        // with 2 characters replaced by 3 gives 5 - 2 + 3 = 6.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            val newLength = s.length - count + after
            if (textLength != newLength) {
                textLength = newLength
                invalidateSelf()
            }
        }
    }

    init {
        textView.addTextChangedListener(watcher)
    }

    private fun getLabel() : String? {
        if (segmentCount <= 0 || textLength < 0) {
            return null
        }
        // Check if the labels array is null or its size is not equal to segmentCount + 1
        if (labels == null || labels!!.size != segmentCount + 1) {
            // Reassign labels to a new array filled with nulls
            labels = arrayOfNulls<String>(segmentCount + 1)
        }
        // Return the cached label text, building and caching it on first use
        var label = labels!![textLength]
        if (label == null) {
            label = buildText(segmentCount, textLength)
            labels!![textLength] = label
        }
        return label
    }

    override fun draw(canvas: Canvas) {
        val text = getLabel() ?: return
        // The TextView's paint is shared, so its filter, alpha and color are saved here and
        // restored after drawing to leave the view's own rendering unchanged.
        val paint = textView.paint
        val x = bounds.left.toFloat()
        // end holds spaceBottom from setRange, raising the text baseline that far above the bottom
        // edge.
        val y = bounds.bottom.toFloat() - end
        val cf = paint.colorFilter
        val alpha = paint.alpha
        val color = paint.color

        paint.colorFilter = textFilter
        paint.alpha = textAlpha
        paint.color = textColor

        canvas.drawText(text, x, y, paint)

        paint.colorFilter = cf
        paint.alpha = alpha
        paint.color = color
    }

    override fun setAlpha(alpha: Int) {
        if (textAlpha != alpha) {
            textAlpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (textFilter != colorFilter) {
            textFilter = colorFilter
            invalidateSelf()
        }
    }

    @Deprecated(
        message = "Deprecated in Java",
        replaceWith = ReplaceWith(
            expression = "PixelFormat.TRANSLUCENT",
            "android.graphics.PixelFormat"
        )
    )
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
        if (this.start == start && end == spaceBottom) {
            return
        }

        this.start = start
        end = spaceBottom
        invalidateSelf()
    }

    override fun setSegmentCount(count: Int) {
        if (segmentCount != count) {
            segmentCount = count
            invalidateSelf()
        }
    }

    companion object LabelBuilder {

        private fun buildText(segmentCount: Int, length: Int): String {
            // getLabel checks the same conditions first, so calls through it never reach this
            // exception.
            if (segmentCount <= 0 || length < 0) {
                throw IllegalArgumentException()
            }
            val builder = StringBuilder()
            for (i in 0 until segmentCount) {
                // One piece per segment: one DSADF.dsadg result for segments below length, another
                // for the rest.
                val value = if (i < length) DSADF.dsadg("", "") else DSADF.dsadg("", "")
                builder.append(value)
            }
            return builder.toString()
        }
    }
}
