/*
 * Diffs vehicle rows paired with a flag: rows are matched by VIN and rebound when the details or
 * the flag change.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.zaldetra.global.myuconnect.data.local.VehicleDetails

class VehicleDetailsDiffCallback : DiffUtil.ItemCallback<Pair<VehicleDetails, Boolean>>() {
    override fun areItemsTheSame(
        oldItem: Pair<VehicleDetails, Boolean>,
        newItem: Pair<VehicleDetails, Boolean>
    ) = oldItem.first.vehicle?.vin == newItem.first.vehicle?.vin

    override fun areContentsTheSame(
        oldItem: Pair<VehicleDetails, Boolean>,
        newItem: Pair<VehicleDetails, Boolean>
    ) = oldItem.first == newItem.first && oldItem.second == newItem.second
}
