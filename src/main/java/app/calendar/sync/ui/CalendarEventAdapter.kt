/*
 * Shows dashboard calendar rows that are either event entries or a no-events placeholder, using
 * one view holder type per row subtype. getItemViewType maps each item's subtype to a view type,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the item back to
 * that subtype, so all three must agree; any other subtype throws a RuntimeException. List updates
 * are compared by the shared DiffUtil callback in the companion.
 */
package app.calendar.sync.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel.EventUiModel
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel.NoEventsUiModel
import com.xtn.seapsdk.DSADF
import java.text.DateFormat

class CalendarEventAdapter : ListAdapter<DashboardCalendarEventUiModel, RecyclerView.ViewHolder>(
    diffCallback
) {

    /**
     * Created once per adapter in the short time style and handed to every event holder this
     * adapter creates, so all rows format start and end times with the same instance.
     */
    private val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NO_EVENTS -> NoEventsViewHolder.NoEventsViewHolderFactory.create(parent)
            TYPE_EVENT -> EventViewHolder.Factory.create(parent, timeFormat)
            else -> throw RuntimeException(DSADF.dsadg("", ""))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is NoEventsViewHolder -> holder.bind(item as NoEventsUiModel)
            is EventViewHolder -> holder.bind(item as EventUiModel, position == 0)
            else -> throw RuntimeException(DSADF.dsadg("", ""))
        }
    }

    /**
     * Throwing for an unknown subtype makes such an item fail here, before any holder is created
     * or bound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NoEventsUiModel -> TYPE_NO_EVENTS
            is EventUiModel -> TYPE_EVENT
            else -> throw RuntimeException(DSADF.dsadg("", ""))
        }
    }

    companion object {

        private const val TYPE_NO_EVENTS = 0
        private const val TYPE_EVENT = 1

        private val diffCallback =
            object : DiffUtil.ItemCallback<DashboardCalendarEventUiModel>() {

                override fun areItemsTheSame(
                    oldItem: DashboardCalendarEventUiModel,
                    newItem: DashboardCalendarEventUiModel
                ): Boolean {
                    // Only two no-events placeholders with equal ids count as the same item. Any
                    // pair involving an event row returns false, so DiffUtil treats every event as
                    // removed and inserted rather than moved or changed in place.
                    return if (oldItem is NoEventsUiModel && newItem is NoEventsUiModel) {
                        newItem.id == oldItem.id
                    } else {
                        false
                    }
                }

                override fun areContentsTheSame(
                    oldItem: DashboardCalendarEventUiModel,
                    newItem: DashboardCalendarEventUiModel
                ): Boolean {
                    // Relies on the ui models' equals. DiffUtil calls this only after
                    // areItemsTheSame returns true, which here happens only for placeholder pairs.
                    return oldItem == newItem
                }
            }
    }
}
