package com.lantera.smartphonestation.core.view.widgets.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the rows of a vertical list, [firstItemSpace] pixels above its
 * first row and [lastItemSpace] below its last one. In a grid of [spanCount] columns the first
 * row is its first [spanCount] items; [horizontalSpace] pixels go left and right of every item.
 */
class VerticalSpaceItemDecoration private constructor(
    private val firstItemSpace: Int,
    private val space: Int,
    private val lastItemSpace: Int,
    private val spanCount: Int,
    private val horizontalSpace: Int,
) : RecyclerView.ItemDecoration() {

    constructor(firstItemSpace: Int, space: Int, lastItemSpace: Int = 0) :
        this(firstItemSpace, space, lastItemSpace, spanCount = 1, horizontalSpace = 0)

    constructor(space: Int) : this(0, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position < spanCount) firstItemSpace else space
        if (position == state.itemCount - 1) outRect.bottom = lastItemSpace
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
    }

    companion object {
        /**
         * [verticalSpace] pixels above every row but the first one of a grid of [spanCount]
         * columns (0: above every item), [horizontalSpace] left and right of every item.
         */
        operator fun invoke(verticalSpace: Int, spanCount: Int, horizontalSpace: Int): VerticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(0, verticalSpace, 0, spanCount, horizontalSpace)
    }
}
