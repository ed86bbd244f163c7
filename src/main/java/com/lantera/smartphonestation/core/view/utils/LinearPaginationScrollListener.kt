package com.lantera.smartphonestation.core.view.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page of a list when, scrolling down, its last item comes into view.
 */
class LinearPaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val loadNextPage: () -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            loadNextPage()
        }
    }
}
