package com.lantera.smartphonestation.core.view.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page of a grid when, scrolling down, its last row comes into view.
 */
class GridPaginationScrollListener(
    private val layoutManager: GridLayoutManager,
    private val paginationCallback: () -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            paginationCallback()
        }
    }
}

/** A [GridPaginationScrollListener] whose next-page request is named onFetchCallback. */
fun GridPaginationScrollListener(
    layoutManager: GridLayoutManager,
    onFetchCallback: (() -> Unit)? = null,
): GridPaginationScrollListener =
    GridPaginationScrollListener(layoutManager, requireNotNull(onFetchCallback) { "A next-page request is needed" })
