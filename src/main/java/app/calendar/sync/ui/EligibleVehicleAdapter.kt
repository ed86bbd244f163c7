/*
 * Lists the vehicles that calendar sync can use, or one placeholder row when there are none.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK. getItemViewType turns each item's
 * subtype into a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * fills vehicle rows. Taps on vehicle rows go to onItemClick.
 */
package app.calendar.sync.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel

class EligibleVehicleAdapter(
    private val onItemClick: (CalendarEligibleVehicleUiModel.VehicleUiModel) -> Unit
) : ListAdapter<CalendarEligibleVehicleUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The same callback is handed to each vehicle holder, so every vehicle row reports its
            // tap to onItemClick.
            TYPE_VEHICLE -> VehicleViewHolder.create(parent, onItemClick)
            TYPE_NO_VEHICLES -> NoVehiclesViewHolder.create(parent)
            else -> throw RuntimeException("Unknown viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CalendarEligibleVehicleUiModel.NoVehiclesUiModel -> TYPE_NO_VEHICLES
            is CalendarEligibleVehicleUiModel.VehicleUiModel -> TYPE_VEHICLE
            else -> throw RuntimeException("Unknown item at position $position")
        }
    }

    /**
     * Each cast holds because getItemViewType gave this position TYPE_VEHICLE, which created a
     * VehicleViewHolder; placeholder rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VehicleViewHolder -> holder.bind(getItem(position) as CalendarEligibleVehicleUiModel.VehicleUiModel)
            is NoVehiclesViewHolder -> Unit
        }
    }

    companion object {

        private const val TYPE_NO_VEHICLES = 1
        private const val TYPE_VEHICLE = 2

        val DIFF_CALLBACK: DiffUtil.ItemCallback<CalendarEligibleVehicleUiModel> =
            object : DiffUtil.ItemCallback<CalendarEligibleVehicleUiModel>() {
                override fun areItemsTheSame(
                    oldItem: CalendarEligibleVehicleUiModel,
                    newItem: CalendarEligibleVehicleUiModel
                ): Boolean {
                    // Vehicles are matched by id, so a vehicle whose details change keeps its row
                    // and is rebound. Any pair where either side is not a vehicle counts as the
                    // same item, which leaves the decision to areContentsTheSame.
                    return if (oldItem is CalendarEligibleVehicleUiModel.VehicleUiModel &&
                        newItem is CalendarEligibleVehicleUiModel.VehicleUiModel
                    ) {
                        oldItem.id == newItem.id
                    } else {
                        true
                    }
                }

                override fun areContentsTheSame(
                    oldItem: CalendarEligibleVehicleUiModel,
                    newItem: CalendarEligibleVehicleUiModel
                ): Boolean {
                    return oldItem == newItem
                }
            }

    }
}
