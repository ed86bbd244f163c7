/*
 * Displays one eligible vehicle with its name, id, image and a primary-vehicle radio button, and
 * reports the user's choice through the onVehicleSelected callback. bind fills the views and
 * attaches the listener. onPrimaryChecked ignores changes that are not presses and reverts taps,
 * so the button's checked state is set only from the model the next time bind runs.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel.VehicleUiModel
import app.util2.loadImageWith
import app.util2.makeGone
import app.util2.show

class VehicleViewHolder(
    private val onVehicleSelected: (vehicle: VehicleUiModel) -> Unit,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val primaryCheck: RadioButton = itemView.findViewById(R.id.primary_vehicle_check)
    private val vehicleImage: ImageView = itemView.findViewById(R.id.vehicle_image_view)
    private val nameText: TextView = itemView.findViewById(R.id.name_text_view)
    private val idText: TextView = itemView.findViewById(R.id.id_text_view)

    fun bind(vehicle: VehicleUiModel) {
        nameText.text = vehicle.name
        idText.text = vehicle.id

        // onImageLoaded ignores the Glide request builder it receives.
        vehicleImage.loadImageWith(vehicle.imageUrl, onImageLoaded = ::onImageLoaded)

        primaryCheck.apply {
            if (vehicle.isEnabled) {
                // isChecked is assigned before the new listener is attached. A listener left over
                // from an earlier binding may fire at this point, but onPrimaryChecked drops that
                // change because it is not a press.
                isChecked = vehicle.isPrimary
                setOnCheckedChangeListener { button, isChecked ->
                    onPrimaryChecked(vehicle, button, isChecked)
                }
                show()
            } else {
                // Disabled vehicles hide the button entirely, so they cannot be chosen as primary
                // from this row.
                makeGone()
            }
        }
    }

    private fun onPrimaryChecked(vehicle: VehicleUiModel, button: CompoundButton, isChecked: Boolean) {
        // isPressed tells user taps apart from programmatic changes, such as the isChecked
        // assignment in bind.
        if (button.isPressed) {
            // Undoes the tap immediately, so the visible state changes only when a later bind sets
            // isChecked from isPrimary. Only a tap that checks the button reports the vehicle;
            // unchecking reports nothing.
            primaryCheck.isChecked = !isChecked
            if (isChecked) {
                onVehicleSelected(vehicle)
            }
        }
    }


    companion object Factory {

        fun create(
            parent: ViewGroup,
            onVehicleSelected: (vehicle: VehicleUiModel) -> Unit,
        ): VehicleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = inflater.inflate(R.layout.calendar_eligible_vehicle_item_view, parent, false)
            return VehicleViewHolder(onVehicleSelected, root)
        }

        private fun onImageLoaded(builder: RequestBuilder<*>) = Unit
    }
}
