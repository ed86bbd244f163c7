/*
 * Watches touches on the eco2 trips graph list and turns the host activity's ViewPager2 input on
 * or off. Horizontal drags then scroll the graph until it reaches an end, and only then does the
 * pager take the swipe. ACTION_DOWN records the start x, each ACTION_MOVE works out again whether
 * the pager may take input, and ACTION_UP turns pager input back on.
 */
package app.melledor.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zaldetra.global.myuconnect.activity.RalleBexActivity

/**
 * Intercepts touch events relevant for pager swipe handling.
 */
class PagerTouchInterceptor(private val owner: MelleDorFragment): RecyclerView.OnItemTouchListener {
    /**
     * Null when the host is not a RalleBexActivity, and then every pager update is skipped.
     */
    val pager: ViewPager2? = (owner.hostActivity as? RalleBexActivity)?.viewPager
    val layoutManager: LinearLayoutManager? =
        owner.mBinding.eco2TripsGraphRv.layoutManager as? LinearLayoutManager

    /**
     * Set on ACTION_DOWN and reset on ACTION_UP; ACTION_MOVE compares against it to get the drag
     * direction.
     */
    var touchStartX: Float = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> touchStartX = e.x
            MotionEvent.ACTION_MOVE -> {
                // True when the finger is now left of where it went down, which drags the content
                // toward later items.
                val isSwipeRight = e.x < touchStartX
                // Index of the last item, so 10 items give 9; null when no adapter is set.
                val rvAdapterCount: Int? = owner.mBinding.eco2TripsGraphRv.adapter?.itemCount?.minus(1)
                val isAtStart = layoutManager?.findFirstCompletelyVisibleItemPosition() == 0

                // The pager only takes the swipe once the graph is scrolled to the edge in the swipe direction
                pager?.isUserInputEnabled =
                    (isSwipeRight && layoutManager?.findLastCompletelyVisibleItemPosition() == rvAdapterCount) ||
                            (!isSwipeRight && isAtStart)
            }

            MotionEvent.ACTION_UP -> {
                touchStartX = 0f
                // Turns pager swiping back on after each gesture so it isn't left off for touches
                // elsewhere.
                pager?.isUserInputEnabled = true
            }
        }
        // Returning false leaves every event to the RecyclerView, so the graph keeps scrolling
        // normally.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
