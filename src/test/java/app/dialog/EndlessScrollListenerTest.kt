/*
 * Drives an EndlessScrollListener by hand. ScrolledList reports whatever item count and last
 * visible position the test sets. scrollTo sets both and calls onScrolled with a downward delta of
 * 1. Each onLoadMore call is recorded as a page and item count pair, so the tests check which
 * scrolls asked for a page.
 */
package app.dialog

import android.app.Application
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A list asks for its next page when the last visible row comes within the threshold of its end, once per page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndlessScrollListenerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The RecyclerView is only passed to onScrolled; it is never given the layout manager or an
     * adapter.
     */
    private val recyclerView = RecyclerView(context)

    /** A list whose size and scroll position the test sets. */
    class ScrolledList(context: Application) : LinearLayoutManager(context) {
        var count = 0
        var lastVisible = 0
        // These overrides stand in for an adapter and a laid-out view.
        override fun getItemCount() = count
        override fun findLastVisibleItemPosition() = lastVisible
    }

    private val list = ScrolledList(context)
    private val requests = mutableListOf<Pair<Int, Int>>()
    private val listener = object : EndlessScrollListener(list) {
        override fun onLoadMore(current_page: Int, totalItemCount: Int) {
            requests += current_page to totalItemCount
        }
    }

    /**
     * The last visible position is set before the count, and both are set before the listener
     * reads them.
     */
    private fun scrollTo(lastVisible: Int, count: Int) {
        list.lastVisible = lastVisible
        list.count = count
        listener.onScrolled(recyclerView, 0, 1)
    }

    @Test
    fun theNextPageIsAskedOnceNearTheEndAndAgainAfterItArrived() {
        // With 20 items, a last visible position of 10 is not yet near the end.
        scrollTo(10, 20)
        assertEquals(emptyList<Pair<Int, Int>>(), requests)
        scrollTo(16, 20)
        // 19 of 20 asks nothing more: the page already asked for hasn't arrived, since the count
        // is still 20.
        scrollTo(19, 20)
        assertEquals(listOf(2 to 20), requests)
        // The count growing to 40 marks page 2 as arrived. 20 of 40 is far from the end, and 36 of
        // 40 asks for page 3.
        scrollTo(20, 40)
        scrollTo(36, 40)
        assertEquals(listOf(2 to 20, 3 to 40), requests)
    }

    @Test
    fun aShorterListStartsOverFromTheFirstPage() {
        scrollTo(16, 20)
        scrollTo(19, 40)
        scrollTo(36, 40)
        // A count that drops below the last one starts the paging over from the first page.
        scrollTo(0, 0)
        // After the restart, 7 of 10 is near enough to the end to ask for page 2 with 10 items.
        scrollTo(7, 10)
        assertEquals(listOf(2 to 20, 3 to 40, 2 to 10), requests)
    }

    @Test
    fun aGridWidensTheThresholdByItsColumns() {
        val grid = object : EndlessScrollListener(GridLayoutManager(context, 3)) {
            override fun onLoadMore(current_page: Int, totalItemCount: Int) {}
        }
        // With a grid of three columns, the threshold is 15.
        assertEquals(15, grid.visibleThreshold)
    }
}
