package app.tripreport.ui

import android.content.Context

/** Converts between the density-independent sizes of the layouts and screen pixels. */
object DimensionUtils {
    object DpConverter {
        fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    }
}
