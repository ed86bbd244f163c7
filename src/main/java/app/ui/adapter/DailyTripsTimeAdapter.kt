/*
 * Lists Long timestamps through a ListAdapter whose DiffUtil callback compares entries by value,
 * and hands each one to EcoTripTimeViewHolder.bindTimestamp. The last position reports view type 1
 * and all others 0, while onCreateViewHolder inflates the same layout for both.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R

class DailyTripsTimeAdapter : ListAdapter<Long, EcoTripTimeViewHolder>(diffCallback) {

    companion object {
        val diffCallback = Companion.DailyTripsDiffCallback()

        class DailyTripsDiffCallback : DiffUtil.ItemCallback<Long>() {
            // Identity is the value itself, so equal timestamps count as the same item and their
            // contents never differ.
            override fun areItemsTheSame(oldItem: Long, newItem: Long) = oldItem == newItem
            override fun areContentsTheSame(
                oldItem: Long,
                newItem: Long
            ) = oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, position 2 returns 1; with a single item, position 0 returns 1.
        if (position == itemCount - 1) return 1
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoTripTimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.eco2_daily_trips_time_item_view, parent, false)
        return EcoTripTimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EcoTripTimeViewHolder, position: Int) {
        holder.bindTimestamp(getItem(position))
    }
}
