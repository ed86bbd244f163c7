/*
 * Snaps a horizontal carousel to an item picked from the fling speed, and keeps a page indicator
 * in step with that choice. On attach it looks up the indicator view in the RecyclerView's root
 * hierarchy. On each snap decision it can send a tracked click event, then pushes the chosen
 * position to the indicator.
 */
package app.tripreport.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.RecyclerViewIndicator
import com.xtn.seapsdk.DSADF

/**
 * When trackingEnabled is false, snaps still update the indicator but send no click event.
 */
class CarouselSnapHelper @JvmOverloads constructor(val trackingEnabled: Boolean = true) : LinearSnapHelper() {

    /**
     * Set by attachToRecyclerView. It stays null if the root view has no view with that id.
     */
    var recyclerViewIndicator: RecyclerViewIndicator? = null

    /**
     * Returning NO_POSITION here makes the base SnapHelper skip the snap fling, so the ordinary
     * fling runs instead.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }

        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        (layoutManager as? LinearLayoutManager)?.let {
            val firstVisibleItem: Int = it.findFirstVisibleItemPosition()
            val lastVisibleItem: Int = it.findLastVisibleItemPosition()
            val currentItem = layoutManager.getPosition(currentView)

            // Only the horizontal speed counts, and the result is a visible item rather than a
            // fling projection. At velocityX 401 the target is the last visible item, at exactly
            // 400 it is the snapped item, and at 399 or any leftward (negative) speed it is the
            // first visible item.
            val targetPosition = when {
                velocityX > 400 -> lastVisibleItem
                velocityX >= 400 -> currentItem
                else -> firstVisibleItem
            }

            if (trackingEnabled) {
                FcaApplication.getHomeActivity()?.trackClick(
                    TrackedClickType.DASHBOARD_CARD_MOBILITY_SERVICE_CLICK,
                    DSADF.dsadg("", "")
                )
            }
            // The indicator is updated before the scroll actually settles on the target.
            recyclerViewIndicator?.currentPosition = targetPosition
            return targetPosition
        }

        // Reached only when the layout manager provides scroll vectors but is not a
        // LinearLayoutManager.
        return RecyclerView.NO_POSITION
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Passing null detaches the helper and also clears the indicator reference.
        recyclerViewIndicator = recyclerView?.rootView?.findViewById(R.id.recycler_view_indicator)
    }
}
