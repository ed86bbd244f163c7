package app.dashboard.widget

import android.view.View
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.DebouncedClickListener

/**
 * A card of the dashboard's widget row, shown by PlaceSectionAdapter: its layout alone (singleLayoutRes) or
 * beside other cards (multipleLayoutRes), its click, and how it fills its view. The widgets fill their view under
 * one of four names (bind, bindViewHolder, onBindViewHolder, bindItem); each leads to the next, so the adapter's
 * bind reaches whichever one a widget overrides.
 */
abstract class DashboardWidget {

    abstract var singleLayoutRes: Int
    abstract var multipleLayoutRes: Int
    abstract var clickListener: View.OnClickListener

    // The card's kind among the dashboard's widgets
    open var type: Int = 0

    // Columns the card spans and entries it shows
    open val spanSize: Int = 1
    open val spanCount: Int get() = spanSize
    open val getSpanSize: Int get() = spanSize
    open val itemCount: Int = 1
    open val viewType: Int get() = singleLayoutRes

    fun singleLayoutRes(): Int = singleLayoutRes

    fun layoutRes(): Int = multipleLayoutRes

    fun clickAction(): View.OnClickListener = clickListener

    open fun bind(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) =
        bindViewHolder(holder, position)

    open fun bindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) =
        onBindViewHolder(holder, position)

    open fun onBindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) =
        onBindViewHolder(holder as EmptyAwareRecyclerAdapter<DashboardWidget>.ItemHolder, position)

    open fun onBindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemHolder, position: Int) =
        bindItem(holder as EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder, position)

    // A card with nothing of its own to fill still answers its click
    open fun bindItem(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder, position: Int) {
        holder.itemView.setOnClickListener(DebouncedClickListener(clickAction()))
    }
}
