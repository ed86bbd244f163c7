/*
 * Watches RecyclerView scrolling and calls onLoadMore once the last visible position comes within
 * visibleThreshold items of the end. The loading flag and previousItemCount pair each request with
 * the next growth in item count: after onLoadMore, no further call happens until itemCount rises.
 * A drop in itemCount resets the page counter. Subclasses supply onLoadMore.
 */
package app.dialog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(val mLayoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {

    var currentPage = 0
    var previousItemCount = 0
    /**
     * Starts true, so the first scroll that sees items only records the count and clears the flag.
     */
    var loading = true
    var visibleThreshold = 5

    /**
     * A row holds one item per span, so with 3 spans the threshold becomes 15 items.
     */
    init {
        if (mLayoutManager is GridLayoutManager) {
            visibleThreshold *= (mLayoutManager as GridLayoutManager).spanCount
        } else if (mLayoutManager is StaggeredGridLayoutManager) {
            visibleThreshold *= (mLayoutManager as StaggeredGridLayoutManager).spanCount
        }
    }


    /**
     * Returns the largest position, or 0 for an empty array.
     */
    fun findMax(lastVisibleItemPositions: IntArray): Int {
        var max = 0
        for (index in lastVisibleItemPositions.indices) {
            if (index == 0) {
                max = lastVisibleItemPositions[index]
            } else if (lastVisibleItemPositions[index] > max) {
                max = lastVisibleItemPositions[index]
            }
        }
        return max
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        var lastVisibleItem = 0
        val totalItemCount = mLayoutManager.itemCount

        if (mLayoutManager is StaggeredGridLayoutManager) {
            // Staggered grids report one last visible position per span.
            val lastVisibleItemPositions =
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            lastVisibleItem = findMax(lastVisibleItemPositions)
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItem = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItem = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()

        }

        // The list shrank, for example after a clear, so paging starts again; an empty list also
        // marks loading so the next growth counts as a finished load.
        if (totalItemCount < previousItemCount) {
            currentPage = 0
            previousItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        if (loading && totalItemCount > previousItemCount) {
            loading = false
            previousItemCount = totalItemCount
        }

        // With lastVisibleItem 16, threshold 5 and 20 items, 21 > 20 triggers a load; currentPage
        // goes from 0 to 1 and onLoadMore receives 2.
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage + 1, totalItemCount)
            loading = true
        }

    }


    abstract fun onLoadMore(current_page: Int, totalItemCount: Int)

}
