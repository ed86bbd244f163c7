/*
 * Lists ZaltaVexDashboard items with ListAdapter and lets the view holder build and bind each row.
 * Every holder gets the same listener, which receives button clicks with their action type.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexDashboard
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltavexActionType

class ZaltaVexAdapter(private val listener: ZaltaVexActionListener) :
    ListAdapter<ZaltaVexDashboard, ZaltaVexViewHolder>(diffCallback) {

    companion object {
        /**
         * Kept in the companion because the supertype constructor call needs it before any
         * instance exists. Items count as the same entry when their titles match and as unchanged
         * when equals holds, so titles should be unique within a list.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ZaltaVexDashboard>() {
            override fun areItemsTheSame(
                oldItem: ZaltaVexDashboard,
                newItem: ZaltaVexDashboard
            ): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(
                oldItem: ZaltaVexDashboard,
                newItem: ZaltaVexDashboard
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface ZaltaVexActionListener {
        fun onButtonClick(actionType: ZaltavexActionType?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZaltaVexViewHolder {
        return ZaltaVexViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: ZaltaVexViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
