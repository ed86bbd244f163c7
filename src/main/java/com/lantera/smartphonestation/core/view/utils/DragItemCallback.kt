package com.lantera.smartphonestation.core.view.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a list be dragged up and down (started by the row's handle through
 * ItemTouchHelper.startDrag, not by a long press) and reports each move to [onMove] as the
 * positions inside the row's own adapter, so a ConcatAdapter's other parts don't shift them.
 * A row is never dropped into another adapter of the list.
 */
class DragItemCallback(
    private val onMove: (fromPosition: Int, toPosition: Int) -> Unit
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (viewHolder.bindingAdapter !== target.bindingAdapter) return false
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return false
        onMove(fromPosition, toPosition)
        return true
    }

    // The swipe flags above are 0, so ItemTouchHelper never reports a swipe here.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
