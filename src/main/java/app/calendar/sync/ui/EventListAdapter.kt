/*
 * Builds the calendar event list: a top header, a current-events header, upcoming events, a
 * passed-events header and past events. getItemViewType picks one of five view types from the
 * item's subtype and, for events, from isPassed. onCreateViewHolder builds the matching holder,
 * and onBindViewHolder fills it from the same item. One short time formatter is shared by both
 * event holders, and only upcoming events get the click callback.
 */
package app.calendar.sync.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import java.text.DateFormat

class EventListAdapter(
    private val onItemClick: (CalendarEventUiModel.EventUiModel) -> Unit
) : ListAdapter<CalendarEventUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Created once per adapter in the default locale's short time style and handed to every event
     * holder, so all rows format times the same way.
     */
    private val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> CalendarHeaderViewHolder.create(parent)
            TYPE_CURRENT_EVENTS_HEADER,
            TYPE_PASSED_EVENTS_HEADER -> EventsHeaderViewHolder.create(parent, viewType)
            TYPE_EVENT -> CalendarEventViewHolder.create(parent, timeFormat, onItemClick)
            // Passed events are built without onItemClick, so they receive no click callback.
            TYPE_PASSED_EVENT -> PassedEventViewHolder.create(parent, timeFormat)
            else -> throw RuntimeException("Unknown viewType $viewType")
        }
    }

    /**
     * Each cast follows the view type getItemViewType chose. For example, an EventUiModel with
     * isPassed true gets TYPE_PASSED_EVENT and so a PassedEventViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CalendarHeaderViewHolder -> holder.bind(getItem(position) as CalendarEventUiModel.HeaderUiModel)
            is CalendarEventViewHolder -> holder.bind(getItem(position) as CalendarEventUiModel.EventUiModel)
            is PassedEventViewHolder -> holder.bind(getItem(position) as CalendarEventUiModel.EventUiModel)
            is EventsHeaderViewHolder -> Unit
            else -> throw RuntimeException("Unknown ViewHolder $holder")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so its four subtypes must cover every
        // CalendarEventUiModel; a new subtype needs a branch here before the code compiles.
        // Example: header, current header, event (isPassed false), passed header, event (isPassed
        // true) map to types 0, 1, 2, 3, 4.
        return when (getItem(position)) {
            is CalendarEventUiModel.HeaderUiModel -> TYPE_HEADER
            is CalendarEventUiModel.CurrentEventsHeaderUiModel -> TYPE_CURRENT_EVENTS_HEADER
            is CalendarEventUiModel.EventUiModel -> {
                if ((getItem(position) as CalendarEventUiModel.EventUiModel).isPassed) {
                    TYPE_PASSED_EVENT
                } else {
                    TYPE_EVENT
                }
            }
            is CalendarEventUiModel.PassedEventsHeaderUiModel -> TYPE_PASSED_EVENTS_HEADER
        }
    }

    companion object {

        private const val TYPE_HEADER = 0
        private const val TYPE_CURRENT_EVENTS_HEADER = 1
        private const val TYPE_EVENT = 2
        private const val TYPE_PASSED_EVENTS_HEADER = 3
        private const val TYPE_PASSED_EVENT = 4

        val DIFF_CALLBACK: DiffUtil.ItemCallback<CalendarEventUiModel> =
            object : DiffUtil.ItemCallback<CalendarEventUiModel>() {
                override fun areItemsTheSame(
                    oldItem: CalendarEventUiModel,
                    newItem: CalendarEventUiModel
                ): Boolean {
                    // Any two top headers, or any two section headers of the same kind, count as
                    // one item. As a result, these rows are only rebound when their contents
                    // differ.
                    return if (oldItem is CalendarEventUiModel.HeaderUiModel &&
                        newItem is CalendarEventUiModel.HeaderUiModel
                    ) {
                        true
                    } else if (
                        oldItem is CalendarEventUiModel.EventUiModel &&
                        newItem is CalendarEventUiModel.EventUiModel
                    ) {
                        // Events are matched by their title
                        oldItem.title == newItem.title
                    } else {
                        (oldItem is CalendarEventUiModel.PassedEventsHeaderUiModel &&
                                newItem is CalendarEventUiModel.PassedEventsHeaderUiModel)
                                    || (oldItem is CalendarEventUiModel.CurrentEventsHeaderUiModel
                                    && newItem is CalendarEventUiModel.CurrentEventsHeaderUiModel)
                    }
                }

                override fun areContentsTheSame(
                    oldItem: CalendarEventUiModel,
                    newItem: CalendarEventUiModel
                ): Boolean {
                    // Relies on the models' equals. For example, an event that keeps its title but
                    // changes its start time is the same item with new contents, so its row is
                    // rebound in place.
                    return oldItem == newItem
                }
            }

    }
}
