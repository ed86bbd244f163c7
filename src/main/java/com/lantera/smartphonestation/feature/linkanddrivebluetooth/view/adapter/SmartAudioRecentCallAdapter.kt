/*
 * Feeds recent calls into a RecyclerView through ListAdapter: submitted lists are diffed with
 * DIFF, each row is a platform two-line layout, and each holder's bind sets both texts and the
 * click handler from its item.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioRecentCall

/**
 * Lists the head unit's recent calls: the caller's name (or the number when there is none) above
 * the call's time. A tap goes to [listener].
 */
internal class SmartAudioRecentCallAdapter(private val listener: Listener) :
    ListAdapter<SmartAudioRecentCall, SmartAudioRecentCallAdapter.RecentCallHolder>(DIFF) {

    interface Listener {
        fun onRecentCallClick(item: SmartAudioRecentCall)
    }

    /**
     * Uses the platform's simple_list_item_2, so text1 and text2 are the only views a holder looks
     * up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentCallHolder =
        RecentCallHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: RecentCallHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RecentCallHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(android.R.id.text1)
        private val subtitle: TextView = view.findViewById(android.R.id.text2)

        fun bind(item: SmartAudioRecentCall) {
            // Falls back to the number's text when the head unit gave no name.
            title.text = item.name ?: item.number.number
            // A call without a timestamp leaves the subtitle empty instead of showing "null";
            // otherwise the timestamp's toString text is shown.
            subtitle.text = item.timestamp?.toString().orEmpty()
            // The handler is set again on each bind, so a recycled row reports the item it now
            // shows, not the first one it was bound to.
            itemView.setOnClickListener { listener.onRecentCallClick(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SmartAudioRecentCall>() {
            // The name is left out, so a caller whose name changes is kept as the same row.
            override fun areItemsTheSame(oldItem: SmartAudioRecentCall, newItem: SmartAudioRecentCall) =
                oldItem.number == newItem.number && oldItem.timestamp == newItem.timestamp

            // Full data class equality, name included, decides whether a matched row is redrawn.
            override fun areContentsTheSame(oldItem: SmartAudioRecentCall, newItem: SmartAudioRecentCall) =
                oldItem == newItem
        }
    }
}
