/*
 * Lists the favourite stations for reordering. Each holder inflates its own row layout in its
 * constructor. On bind, it loads the cover, sets the name and installs a touch listener on the
 * drag handle. The adapter only forwards the holder to onHandleTouched; nothing here moves items
 * or stores the new order, and the shown list changes only through submitList.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewItemRadioSettingsBinding
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * The favorite stations in their order: cover, name and a handle; touching the handle hands the
 * row to [onHandleTouched] (the list's ItemTouchHelper.startDrag).
 */
class RadioSettingsAdapter(
    private val onHandleTouched: (RecyclerView.ViewHolder) -> Unit
) : ListAdapter<Station, RadioSettingsAdapter.RadioSettingsHolder>(StationDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioSettingsHolder = RadioSettingsHolder(parent)

    override fun onBindViewHolder(holder: RadioSettingsHolder, position: Int) {
        holder.bind(getItem(position), onHandleTouched)
    }

    class RadioSettingsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_radio_settings, parent, false)
    ) {
        private val binding = SpsViewItemRadioSettingsBinding.bind(itemView)

        @SuppressLint("ClickableViewAccessibility")
        fun bind(station: Station, onHandleTouched: (RecyclerView.ViewHolder) -> Unit) {
            val placeholder = Assets.getRadioPlaceholder(itemView.context)
            ImageLoader.loadImage(binding.cover, station.getCover(), placeholder, placeholder)
            binding.stationName.text = station.name
            // Only ACTION_DOWN calls onHandleTouched, so the drag begins on first contact with the
            // handle. Returning false leaves the event unconsumed.
            binding.dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) onHandleTouched(this)
                false
            }
        }
    }

    private class StationDiffUtil : DiffUtil.ItemCallback<Station>() {
        /**
         * The same station is matched by rpuid, so a moved row is diffed as a move and redrawn
         * only when a field of the Station changes.
         */
        override fun areItemsTheSame(oldItem: Station, newItem: Station): Boolean = oldItem.rpuid == newItem.rpuid
        override fun areContentsTheSame(oldItem: Station, newItem: Station): Boolean = oldItem == newItem
    }
}
