package com.lantera.smartphonestation.view.apps.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the favorites (the page's rows) be dragged up and down among themselves; each step of a drag
 * goes to [onMove] with the row's old and new position. Nothing is swiped away.
 */
class AppConfigurationDragCallback(private val onMove: (from: Int, to: Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.itemViewType == AppConfigurationAdapter.TYPE_PAGE) super.getMovementFlags(recyclerView, viewHolder) else 0

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        target.itemViewType == AppConfigurationAdapter.TYPE_PAGE

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /** No swipe direction is enabled; a row that moved aside anyway is put back. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.bindingAdapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }
}
