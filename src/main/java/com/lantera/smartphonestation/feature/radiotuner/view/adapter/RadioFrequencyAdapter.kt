/*
 * Shows the frequency chooser's stations as RecyclerView rows. Each submitted list is diffed
 * against the last one by station. Each row is bound to show its frequency, its name when it has
 * one, and its selected state. A tap hands the bound model back to the callback.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioFrequencyModelView

/**
 * The frequency chooser's stations: each row the frequency and the station's name, shown as
 * selected for the station chosen. A tap on a row goes to [onRadioClick].
 */
class RadioFrequencyAdapter(private val onRadioClick: (RadioFrequencyModelView) -> Unit) :
    ListAdapter<RadioFrequencyModelView, RadioFrequencyAdapter.RadioFrequencyHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioFrequencyHolder =
        RadioFrequencyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_radio_frequency, parent, false)
        )

    /**
     * Every view is set again on each bind, because a recycled row can still carry an earlier
     * station's text, visibility and selection.
     */
    override fun onBindViewHolder(holder: RadioFrequencyHolder, position: Int) {
        val item = getItem(position)
        holder.frequency.text = item.radio.frequencyString
        holder.name.text = item.radio.name
        // Passes visibleIf whether the station has a non-empty name, so a row without a name shows
        // only its frequency.
        holder.name.visibleIf { !item.radio.name.isNullOrEmpty() }
        holder.itemView.isSelected = item.isSelected
        // The listener holds the item bound here. Any change of the model counts as new contents,
        // so the row is rebound and this listener replaced whenever its item changes.
        holder.itemView.setOnClickListener { onRadioClick(item) }
    }

    class RadioFrequencyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val frequency: TextView = view.findViewById(R.id.frequency)
        val name: TextView = view.findViewById(R.id.name)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RadioFrequencyModelView>() {
            // Rows match on the RadioFrequency alone. A change of isSelected alone therefore
            // updates the same row in place rather than removing and inserting it.
            override fun areItemsTheSame(oldItem: RadioFrequencyModelView, newItem: RadioFrequencyModelView) =
                oldItem.radio == newItem.radio

            override fun areContentsTheSame(oldItem: RadioFrequencyModelView, newItem: RadioFrequencyModelView) =
                oldItem == newItem
        }
    }
}
