/*
 * Shows trusted devices in a RecyclerView with the platform two-line row; ListAdapter diffs
 * submitted lists by device id, and every row's click goes through the one listener set by
 * setOnFavoriteListener.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioTrustedDeviceItem

/**
 * Lists the head unit's trusted devices: the device's name above the action [favoriteLabel]; a tap
 * on a device goes to the favourite listener.
 */
class SmartAudioTrustedDevicesAdapter(private val favoriteLabel: String) :
    ListAdapter<SmartAudioTrustedDeviceItem, SmartAudioTrustedDevicesAdapter.TrustedDeviceHolder>(DIFF) {

    /**
     * Null until setOnFavoriteListener is called, so taps before that do nothing.
     */
    private var onFavoriteListener: ((SmartAudioTrustedDeviceItem) -> Unit)? = null

    /**
     * Also affects rows already bound, because each click reads this field at the moment it
     * happens.
     */
    fun setOnFavoriteListener(listener: (SmartAudioTrustedDeviceItem) -> Unit) {
        onFavoriteListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrustedDeviceHolder =
        TrustedDeviceHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: TrustedDeviceHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TrustedDeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(android.R.id.text1)
        private val subtitle: TextView = view.findViewById(android.R.id.text2)

        fun bind(item: SmartAudioTrustedDeviceItem) {
            title.text = item.name
            // Every row shows the same favoriteLabel; the item itself supplies no subtitle.
            subtitle.text = favoriteLabel
            // Set again on each bind, so a recycled row acts on the device it now shows.
            itemView.setOnClickListener { onFavoriteListener?.invoke(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SmartAudioTrustedDeviceItem>() {
            // Devices are matched by id alone, so a new name under the same id is drawn as a
            // change to that row rather than a removal and an insert.
            override fun areItemsTheSame(oldItem: SmartAudioTrustedDeviceItem, newItem: SmartAudioTrustedDeviceItem) =
                oldItem.id == newItem.id

            // Whole data class equality, id and name, decides whether a matched row is redrawn.
            override fun areContentsTheSame(oldItem: SmartAudioTrustedDeviceItem, newItem: SmartAudioTrustedDeviceItem) =
                oldItem == newItem
        }
    }
}
