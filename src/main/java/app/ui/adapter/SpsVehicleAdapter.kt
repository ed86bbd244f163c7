/*
 * Lists SpsVehicleInfoSelection items with a ListAdapter, which diffs each submitted list against
 * the old one using DIFF_CALLBACK and rebinds only the rows that changed. Every row holder
 * receives the adapter's onItemClick callback.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.sps.SpsVehicleInfoSelection

class SpsVehicleAdapter(private val onItemClick : (String) -> Unit)  : ListAdapter<SpsVehicleInfoSelection, SpsVehicleViewHolder>(
    DIFF_CALLBACK
) {

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SpsVehicleInfoSelection> =
            object : DiffUtil.ItemCallback<SpsVehicleInfoSelection>() {
                override fun areItemsTheSame(oldItem: SpsVehicleInfoSelection, newItem: SpsVehicleInfoSelection): Boolean {
                    // Rows are the same item when info.code matches, so an entry whose other
                    // fields change is updated in place rather than removed and inserted again.
                    return oldItem.info.code == newItem.info.code
                }

                override fun areContentsTheSame(oldItem: SpsVehicleInfoSelection, newItem: SpsVehicleInfoSelection): Boolean {
                    // Any inequality reported by equals rebinds the row; equal items keep their
                    // current view.
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpsVehicleViewHolder =
        SpsVehicleViewHolder.create(parent, onItemClick)

    override fun onBindViewHolder(holder: SpsVehicleViewHolder, position: Int) =
        holder.bind(getItem(position))
}
