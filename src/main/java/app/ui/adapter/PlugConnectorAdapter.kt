/*
 * Shows plug connectors in a ListAdapter, which diffs each submitted list against the previous one
 * on a background thread. Rows are matched by connector name and redrawn only when the connectors
 * are not equal. Each holder gets the click listener when it is created.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.ev.PlugConnector

class PlugConnectorAdapter(
    private val listener: OnPlugConnectorClickListener
) : ListAdapter<PlugConnector, PlugConnectorViewHolder>(plugConnectorDiffCallback) {
    companion object {
        val plugConnectorDiffCallback = object : DiffUtil.ItemCallback<PlugConnector>() {
            override fun areItemsTheSame(
                oldItem: PlugConnector,
                newItem: PlugConnector
            ): Boolean {
                // Two connectors with the same name count as the same row, so DiffUtil animates a
                // change instead of a remove and insert.
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(
                oldItem: PlugConnector,
                newItem: PlugConnector
            ): Boolean {
                // Uses PlugConnector's equals, so only fields that equals compares trigger a
                // rebind.
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlugConnectorViewHolder {
        return PlugConnectorViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: PlugConnectorViewHolder, position: Int) {
        val currentItem = getItem(position)!!
        holder.bind(currentItem)
    }
    interface OnPlugConnectorClickListener {
        fun onItemClick(plugConnector: PlugConnector)
    }
}
