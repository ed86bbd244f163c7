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

/**
 * A [LinearPaginationScrollListener] under the names the music search lists give its parts: the
 * list's layout manager as layoutManager or linearLayoutManager, the next-page request as
 * onLoadNextPage, onLoadMore, callback or viewModelPagination.
 */
fun LinearPaginationScrollListener(
    layoutManager: LinearLayoutManager? = null,
    linearLayoutManager: LinearLayoutManager? = null,
    onLoadNextPage: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    callback: (() -> Unit)? = null,
    viewModelPagination: (() -> Unit)? = null,
): LinearPaginationScrollListener = LinearPaginationScrollListener(
    requireNotNull(layoutManager ?: linearLayoutManager) { "A list's layout manager is needed" },
    requireNotNull(onLoadNextPage ?: onLoadMore ?: callback ?: viewModelPagination) { "A next-page request is needed" },
)
