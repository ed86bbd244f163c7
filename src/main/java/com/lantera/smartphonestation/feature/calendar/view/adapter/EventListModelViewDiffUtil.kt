package com.lantera.smartphonestation.feature.calendar.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.feature.calendar.view.modelview.EventListModelView

/**
 * A row is the same row while it shows the same event; its content changes with the expansion.
 */
internal class EventListModelViewDiffUtil : DiffUtil.ItemCallback<EventListModelView>() {
    override fun areItemsTheSame(oldItem: EventListModelView, newItem: EventListModelView): Boolean =
        oldItem.event == newItem.event

    override fun areContentsTheSame(oldItem: EventListModelView, newItem: EventListModelView): Boolean =
        oldItem == newItem
}
