package com.lantera.smartphonestation.core.view.widgets.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the rows of a vertical list, and [firstItemSpace] pixels above its
 * first row.
 */
class VerticalSpaceItemDecoration(
    private val firstItemSpace: Int,
    private val space: Int
) : RecyclerView.ItemDecoration() {

    constructor(space: Int) : this(0, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0) firstItemSpace else space
    }
}
