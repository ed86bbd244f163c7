/*
 * Adds extra space above the first item and below the last item of a RecyclerView, leaving the
 * items in between without offsets.
 */
package app.tripreport.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopBottomSpacingDecoration(val topOffset: Int, val bottomOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // With one item, that item gets both the top and the bottom offset.
        if (position == 0) {
            outRect.top = topOffset
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = bottomOffset
        }
    }
}
