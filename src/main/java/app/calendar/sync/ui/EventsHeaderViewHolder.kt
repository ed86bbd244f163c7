/*
 * Builds the row for either events section header by inflating a fixed layout chosen by view type;
 * there is no data to bind.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R

class EventsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, viewType: Int): EventsHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The values 1 and 3 must equal EventListAdapter's TYPE_CURRENT_EVENTS_HEADER and
            // TYPE_PASSED_EVENTS_HEADER; any other type throws.
            val layoutId = when (viewType) {
                1 -> R.layout.calendar_current_events_item_view
                3 -> R.layout.calendar_passed_events_item_view
                else -> throw RuntimeException("Unknown viewType $viewType")
            }

            val view = inflater.inflate(layoutId, parent, false)
            return EventsHeaderViewHolder(view)
        }
    }
}
