/*
 * Shows calendar events in an expandable list, where each row holds a nested list of that event's
 * actions. The time, day and month texts come from the injected CalendarUtils. A row click asks
 * the listener to toggle the item, then rebinds that row so bind reads isExpanded again. The arrow
 * rotation and the visibility of the actions list are then set from that value.
 */
package com.lantera.smartphonestation.feature.calendar.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.feature.calendar.R
import com.lantera.smartphonestation.feature.calendar.databinding.SpsViewItemEventListBinding
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import com.lantera.smartphonestation.feature.calendar.view.modelview.EventListModelView
import org.koin.core.component.inject

/**
 * The same listener goes to every row and to each nested EventActionAdapter, because Listener
 * extends EventActionAdapter.Listener.
 */
internal class EventListDialogAdapter(val listener: Listener) :
    ListAdapter<EventListModelView, EventListDialogAdapter.EventListHolder>(EventListModelViewDiffUtil()),
    SpsKoinComponent {

    private val calendarUtils by inject<CalendarUtils>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventListHolder =
        EventListHolder(parent)

    override fun onBindViewHolder(holder: EventListHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    inner class EventListHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_event_list, parent, false)
    ) {
        private val binding: SpsViewItemEventListBinding = SpsViewItemEventListBinding.bind(itemView)

        fun bind(item: EventListModelView, listener: Listener) {
            binding.eventTitle.text = item.event.title
            binding.eventTime.text = calendarUtils.getTimeString(item.event)
            binding.eventDay.text = calendarUtils.getDayString(item.event)
            binding.eventMonth.text = calendarUtils.getShortMonthString(item.event)

            binding.eventActions.apply {
                // A new action adapter is built on every bind, so a recycled holder never shows
                // the actions of the event it held before.
                adapter = EventActionAdapter(listener).apply {
                    submitList(item.event.actions)
                }
                // Without this guard, each rebind of a recycled holder would stack another 8dp
                // spacing decoration onto the nested list.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        VerticalSpaceItemDecoration(8.getDp())
                    )
                }
                itemAnimator = null
            }

            // An expanded row turns the arrow 180 degrees and shows the actions; a collapsed row
            // shows it at 0 and hides them.
            binding.eventArrow.rotation = if (item.isExpanded) 180f else 0f
            binding.eventActions.goneIf { !item.isExpanded }

            binding.root.setOnClickListener {
                // The position is read at click time rather than captured during bind, because the
                // row may have moved. NO_POSITION means the row is being removed or layout is
                // pending, so the click is ignored.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                getItem(position)?.let {
                    listener.toggleExpanded(it)
                    // The row changes its look only if toggleExpanded has already updated
                    // isExpanded on the item by the time this rebind runs.
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }

    interface Listener : EventActionAdapter.Listener {
        fun toggleExpanded(item: EventListModelView)
    }
}
