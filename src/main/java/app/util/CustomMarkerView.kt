/*
 * Chart marker that inflates the given layout, shows a caller-supplied bitmap in its image view
 * and places itself above the highlighted point.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.fca.myconnect.iap.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class CustomMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {
    /**
     * This is looked up once at construction, so the layout passed in must contain marker_iv, or
     * this non-null property throws.
     */
    private val markerImage: ImageView = findViewById(R.id.marker_iv)

    fun setMarkerIcon(markerIcon: Bitmap) {
        markerImage.setImageBitmap(markerIcon)
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width (integer division) and up by its full height,
        // so its bottom centre sits on the point; for example, 81x40 gives (-40, -40).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
