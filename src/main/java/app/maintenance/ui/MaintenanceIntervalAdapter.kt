/*
 * Lists maintenance intervals as rows built by MileageViewHolder, each of which gets the click
 * callback given to the adapter. Diffing treats two responses as the same item only when they are
 * equal and then always as having the same contents, so a row is rebound only when its item is
 * replaced by an unequal one.
 */
package app.maintenance.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceIntervalResponse

class MaintenanceIntervalAdapter(val onItemClick: OnItemClickListener) :
    ListAdapter<MaintenanceIntervalResponse, MileageViewHolder>(DIFF_CALLBACK) {
    /**
     * Passed unchanged to every holder the adapter creates.
     */
    interface OnItemClickListener {
        fun onItemClick(response: MaintenanceIntervalResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MileageViewHolder {
        return MileageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.maintenance_service_schedule_item_view, parent, false),
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: MileageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<MaintenanceIntervalResponse> = object : DiffUtil.ItemCallback<MaintenanceIntervalResponse>() {
            override fun areItemsTheSame(oldItem: MaintenanceIntervalResponse, newItem: MaintenanceIntervalResponse): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: MaintenanceIntervalResponse, newItem: MaintenanceIntervalResponse): Boolean {
                // Returning true suffices because DiffUtil calls this only for pairs
                // areItemsTheSame matched, which are already equal; a response whose fields differ
                // under equals is handled as a removal plus an insertion.
                return true
            }
        }
    }
}
