/*
 * Sets the finder sheet's half-expanded ratio so the dealer detail layout fits, once that layout
 * has been measured.
 */
package a.c.a.a.d.dealer

import android.util.DisplayMetrics
import android.view.ViewTreeObserver

@Suppress("DEPRECATION")
internal class DealerMapLayoutListener(
    private val fragment: MyDealerDetailFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the ratio is set only on the first layout pass.
        fragment.binding.constraintLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val constraintHeight: Int = fragment.binding.constraintLayout.height
        val metrics = DisplayMetrics()
        fragment.finderActivity.windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        // Example: a 900 px layout on a 2000 px screen gives 0.45 + 0.08 = 0.53.
        val progress = (constraintHeight.toFloat() / screenHeight.toFloat()) + 0.08f
        fragment.finderActivity.setSheetHalfExpandedRatio(progress)
    }
}
