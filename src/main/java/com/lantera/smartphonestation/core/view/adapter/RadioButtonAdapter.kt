/*
 * Shows a list of RadioButtonModelView choices in the platform's single-choice rows. ListAdapter
 * diffs each submitted list with DIFF on a background thread before dispatching updates.
 * onCreateViewHolder inflates a row and onBindViewHolder copies the title and checked state into
 * it and wires its tap.
 */
package com.lantera.smartphonestation.core.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.view.modelview.RadioButtonModelView

/**
 * A single-choice list: each choice is a radio row with its title, checked as its model says. A
 * tap goes to [onItemClicked]; the list changes only when a new one is submitted.
 */
class RadioButtonAdapter(private val onItemClicked: (RadioButtonModelView) -> Unit) :
    ListAdapter<RadioButtonModelView, RadioButtonAdapter.RadioButtonHolder>(DIFF) {

    /**
     * The cast holds because the root of the platform layout simple_list_item_single_choice is a
     * CheckedTextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioButtonHolder =
        RadioButtonHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: RadioButtonHolder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.title
        holder.view.isChecked = item.isChecked
        // The listener captures this bound item rather than the position, so a tap hands over the
        // model as it was at bind time; a later rebind replaces the listener.
        holder.view.setOnClickListener { onItemClicked(item) }
    }

    class RadioButtonHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RadioButtonModelView>() {
            // Rows match by id, so a choice whose title or check changes is rebound in place
            // instead of removed and inserted.
            override fun areItemsTheSame(oldItem: RadioButtonModelView, newItem: RadioButtonModelView) =
                oldItem.id == newItem.id

            // Data class equality compares id, title and isChecked, so a flip of isChecked alone
            // is enough to rebind the row.
            override fun areContentsTheSame(oldItem: RadioButtonModelView, newItem: RadioButtonModelView) =
                oldItem == newItem
        }
    }
}
