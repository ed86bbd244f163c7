/*
 * Shows mixed rows through ListAdapter. getItemViewType maps each IRadioListModelView to one of
 * two view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder either
 * fills a station row or wires the reorder button. Every click goes to the single listener passed
 * in, and the adapter keeps no favourite state of its own. The rows change only through
 * submitList, diffed by RadioListDiffUtil.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewItemRadioListReorderBinding
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewItemRadioListStationBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.IRadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListReorderModelView

/**
 * The web radio's station list: station rows (cover, name, heart; a tap toggles the favorite
 * through the listener) and the row that opens the favorites' order screen.
 */
class RadioListAdapter(
    private val listener: IRadioListAdapter
) : ListAdapter<IRadioListModelView, RecyclerView.ViewHolder>(RadioListDiffUtil()) {

    /**
     * Any IRadioListModelView that is not a RadioListModelView is treated as the reorder row.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RadioListModelView -> VIEW_TYPE_STATION
        else -> VIEW_TYPE_REORDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_STATION) {
            StationHolder(SpsViewItemRadioListStationBinding.bind(inflater.inflate(R.layout.sps_view_item_radio_list_station, parent, false)))
        } else {
            ReorderHolder(SpsViewItemRadioListReorderBinding.bind(inflater.inflate(R.layout.sps_view_item_radio_list_reorder, parent, false)))
        }
    }

    /**
     * The cast holds because a StationHolder is created only for VIEW_TYPE_STATION, which
     * getItemViewType gives only to a RadioListModelView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StationHolder -> holder.bind(getItem(position) as RadioListModelView, listener)
            is ReorderHolder -> holder.binding.reorderButton.setOnClickListener { listener.onReorderClick() }
        }
    }

    class StationHolder(val binding: SpsViewItemRadioListStationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RadioListModelView, listener: IRadioListAdapter) {
            val placeholder = Assets.getRadioPlaceholder(itemView.context)
            ImageLoader.loadImage(binding.cover, item.station.getCover(), placeholder, placeholder)
            binding.stationName.text = item.station.name
            binding.heart.isChecked = item.isFavorite
            // The whole row, not just the heart, reports the toggle. The listener is set again on
            // every bind, so a recycled holder reports the item it now shows.
            itemView.setOnClickListener { listener.onHeartClick(item) }
        }
    }

    class ReorderHolder(val binding: SpsViewItemRadioListReorderBinding) : RecyclerView.ViewHolder(binding.root)

    interface IRadioListAdapter {
        fun onHeartClick(item: RadioListModelView)

        /** Only lists that hold a [RadioListReorderModelView] row report it. */
        fun onReorderClick() = Unit
    }

    /**
     * Station rows match by rpuid even when their favourite flag differs, so a toggled heart
     * becomes an in-place update rather than a remove and insert. The reorder object matches only
     * itself, by identity.
     */
    private class RadioListDiffUtil : DiffUtil.ItemCallback<IRadioListModelView>() {
        override fun areItemsTheSame(oldItem: IRadioListModelView, newItem: IRadioListModelView): Boolean =
            if (oldItem is RadioListModelView && newItem is RadioListModelView) {
                oldItem.station.rpuid == newItem.station.rpuid
            } else {
                oldItem === newItem
            }

        /**
         * Uses data class equality, so a changed isFavorite or any changed station field rebinds
         * the row.
         */
        override fun areContentsTheSame(oldItem: IRadioListModelView, newItem: IRadioListModelView): Boolean =
            oldItem == newItem
    }

    private companion object {
        const val VIEW_TYPE_STATION = 0
        const val VIEW_TYPE_REORDER = 1
    }
}
