/*
 * Supplies ServiceStatusProgressItem rows to a RecyclerView. ListAdapter diffs each submitted list
 * with DIFF_CALLBACK, each holder inflates service_status_progress_item_view once, and binding
 * passes the item at a position to the holder's bind.
 */
package app.servicestatus.progress

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fca.myconnect.iap.R

class ServiceStatusProgressAdapter :
    ListAdapter<ServiceStatusProgressItem, ServiceStatusProgressViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<ServiceStatusProgressItem>() {
            // Rows match by serviceId ordinal, so two items for the same service count as one row
            // even when their status or tag differ.
            override fun areItemsTheSame(
                oldItem: ServiceStatusProgressItem,
                newItem: ServiceStatusProgressItem
            ) =
                oldItem.serviceId.ordinal == newItem.serviceId.ordinal

            // Data-class equality compares serviceId, status and tag, so a change in any of them
            // rebinds the row.
            override fun areContentsTheSame(
                oldItem: ServiceStatusProgressItem,
                newItem: ServiceStatusProgressItem
            ) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceStatusProgressViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.service_status_progress_item_view, parent, false)

        return ServiceStatusProgressViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceStatusProgressViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

}
