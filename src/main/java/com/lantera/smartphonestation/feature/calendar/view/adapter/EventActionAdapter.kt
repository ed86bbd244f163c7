/*
 * Shows each EventAction as one platform list row and hands the tapped row's action to the
 * listener; ListAdapter diffs each new list against the old one with DIFF.
 */
package com.lantera.smartphonestation.feature.calendar.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.feature.calendar.model.EventAction

/**
 * Lists an event's actions, each as its text (the number to call or the place to go to); a tap
 * goes to [listener].
 */
internal class EventActionAdapter(private val listener: Listener) :
    ListAdapter<EventAction, EventActionAdapter.EventActionHolder>(DIFF) {

    /**
     * Receives the action of the row that was tapped.
     */
    interface Listener {
        fun onEventActionClick(item: EventAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventActionHolder =
        EventActionHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: EventActionHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.text
        // The listener captures this bind's item, so a recycled holder gets a new listener on each
        // bind and never reports its earlier action.
        holder.text.setOnClickListener { listener.onEventActionClick(item) }
    }

    /**
     * The inflated simple_list_item_1 view is itself the TextView, so the holder keeps it as its
     * only view.
     */
    class EventActionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        /**
         * EventAction has no id, so two actions are the same item only when text and type are both
         * equal; an edited action shows as one removal plus one insertion.
         */
        val DIFF = object : DiffUtil.ItemCallback<EventAction>() {
            override fun areItemsTheSame(oldItem: EventAction, newItem: EventAction) = oldItem == newItem

            override fun areContentsTheSame(oldItem: EventAction, newItem: EventAction) = oldItem == newItem
        }
    }
}
