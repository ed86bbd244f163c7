/*
 * Adds horizontal gaps between items in a RecyclerView. The first item gets its own left offset,
 * every other item gets the middle offset on its left, and the last item also gets a right offset.
 */
package app.tripreport.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(private val firstOffset: Int, private val middleOffset: Int, private val lastOffset: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is NO_POSITION (-1) for a view whose adapter item was removed, so such a view gets
        // middleOffset.
        val position = parent.getChildAdapterPosition(view)

        outRect.left = if (position == 0) firstOffset else middleOffset

        // With a single item, position 0 is also the last, so it gets firstOffset on the left and
        // lastOffset on the right.
        if (position == state.itemCount - 1) {
            outRect.right = lastOffset
        }
    }
}
