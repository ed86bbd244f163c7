// Stand-in for the consent SDK's UI layer (not served by any registry): places the TV banner's buttons in their configured order.
package app.consent.ui.tv.banner

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

object TvBannerUtils {
    class ButtonItem(val button: Button, val order: Int)

    /** The banner's buttons as last laid out, in display order. */
    var buttonItems: List<ButtonItem> = emptyList()
        private set

    /**
     * Puts the buttons first in [layout], sorted by their order (a row when [isBottomLayout], else a column), and
     * points the close text's down focus at the first visible one, as the close control sits above them.
     */
    fun layoutButtons(layout: LinearLayout, items: List<Pair<Button, Int>>, isBottomLayout: Boolean, closeButton: Button) {
        layout.orientation = if (isBottomLayout) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        buttonItems = items.sortedBy { it.second }.map { ButtonItem(it.first, it.second) }
        for ((index, item) in buttonItems.withIndex()) {
            (item.button.parent as? ViewGroup)?.removeView(item.button)
            val params = if (isBottomLayout) {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            layout.addView(item.button, index, params)
        }
        buttonItems.firstOrNull { it.button.visibility == View.VISIBLE }?.let {
            closeButton.nextFocusDownId = it.button.id
        }
    }
}
