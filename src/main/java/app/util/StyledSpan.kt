/*
 * Text span that applies a named GraphicStyle's color, typeface and size both when text is
 * measured and when it is drawn, so layout and rendering use the same metrics.
 */
package app.util

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.graphic.GraphicStyle

class StyledSpan(styleName: String) : MetricAffectingSpan() {
    private val style: GraphicStyle = GraphicStyles.getGraphicStyle(styleName)

    /**
     * Read on every call rather than stored, so the span holds no Context of its own.
     */
    private val appContext: Context
        get() = FcaApplication.application.applicationContext

    override fun updateMeasureState(paint: TextPaint) {
        applyTextStyle(paint)
    }

    override fun updateDrawState(paint: TextPaint) {
        applyTextStyle(paint)
    }

    private fun applyTextStyle(paint: TextPaint) {
        paint.color = style.color
        paint.typeface = style.font
        // style.size is taken as dp and converted to pixels with the app's display metrics; for
        // example, 14 at density 2.0 gives a text size of 28 px.
        paint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                style.size,
                appContext.resources.displayMetrics,
            )
    }
}
