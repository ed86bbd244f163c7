/*
 * Shows dashboard widgets in a RecyclerView, with each widget choosing its layout and binding
 * itself. The view type for a position is the widget's layout resource, or its single-item layout
 * when only one item exists. onCreateViewHolder inflates that resource directly and sets the row
 * width from the RecyclerView's measured inner width. Clicks run the widget's clickAction through
 * ClickHandler, and any exception is logged instead of propagated.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.widget.DashboardWidget
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.AppLog
import app.util.GraphicStyles
import app.util.DebouncedClickListener as ClickHandler
import com.xtn.seapsdk.DSADF

class PlaceSectionAdapter(
    val recyclerView: RecyclerView,
    items: List<DashboardWidget>
) : EmptyAwareRecyclerAdapter<DashboardWidget>(items) {

    var startOffset = 0
    var endOffset = 0
    override val emptyLayoutRes: Int
        get() = startOffset
    override val itemLayoutRes: Int
        get() = endOffset

    override fun onItemClick(
        holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder,
        view: View,
        position: Int
    ) {
        // Catching here keeps an out-of-range position or a failing action from crashing click
        // dispatch.
        try {
            val dashboardSection = this.items[position]
            ClickHandler(dashboardSection.clickAction()).onClick(view)
        } catch (ex: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            ex.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = inflater.inflate(viewType, parent, false)
        // Subtracting start and end padding gives the usable width. Before the first measure pass,
        // measuredWidth is 0.
        val recyclerViewWidth: Int =
            recyclerView.measuredWidth - (recyclerView.paddingEnd + recyclerView.paddingStart)
        val cardViewWidth = calculateItemWidth(recyclerViewWidth)
        viewHolder.layoutParams.width = cardViewWidth
        return ItemViewHolder(viewHolder)

    }

    override fun bindItem(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder, position: Int) {
        val holderSection = items[position]
        holderSection.bind(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        val holderSection = items[position]
        return if (itemCount == 1)
            holderSection.singleLayoutRes()
        else
            holderSection.layoutRes()
    }

    override fun getItemCount(): Int = items.size

    /**
     * With an inner width of 1000 px and 9 dp converting to 27 px, one item gets 973, two items
     * get 473 each, and three or more get 420.
     */
    fun calculateItemWidth(recyclerViewWidth: Int): Int {
        val percentageWidth = when (itemCount) {
            1 -> recyclerViewWidth - GraphicStyles.dpToPxCeil(9)
            2 -> recyclerViewWidth / itemCount - GraphicStyles.dpToPxCeil(9)
            else -> recyclerViewWidth * 42 / 100
        }
        return percentageWidth
    }


    /**
     * Runs the callback at once if the view already has a width. Otherwise it runs on every global
     * layout pass after registration.
     */
    fun <T : View> T.whenLaidOut(run: (Int) -> Unit) {
        if (width == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    run(width)
                }
            })
        } else run(width)
    }

    override fun bindEmpty(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder, position: Int) {}
}
