/*
 * Shows a list of strings through a ListAdapter whose DiffUtil callback uses string equality for
 * both item identity and content, so an edited string is treated as a removal plus an insertion.
 * Each holder is created through EcoTipViewHolder2.create with the adapter's label, and binding
 * passes the string and its position.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class TextListAdapter(val label: String) :
    ListAdapter<String, EcoTipViewHolder2>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoTipViewHolder2 {
        val viewHolder = EcoTipViewHolder2.create(parent, label)
        return viewHolder
    }

    override fun onBindViewHolder(holder: EcoTipViewHolder2, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }
}
