/*
 * Holds one radio-button row of the vehicle selector. create inflates the row layout and stores
 * the click callback. bind sets the label, the checked state and a listener that reports the
 * item's code when the button becomes checked.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.sps.SpsVehicleInfoSelection

class SpsVehicleViewHolder private constructor(view: View, private val onItemClick : (String) -> Unit) : RecyclerView.ViewHolder(view)  {

    companion object {
        fun create(parent: ViewGroup, onItemClick : (String) -> Unit) : SpsVehicleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sps_vehicle_selector_item_view, parent, false)
            return SpsVehicleViewHolder(view, onItemClick)
        }
    }

    /**
     * The button is looked up once per holder and reused across every bind.
     */
    private val radioButton : RadioButton = itemView.findViewById(R.id.sps_vehicle_radio_button)

    fun bind(item : SpsVehicleInfoSelection) {
        radioButton.text = lookupString(item.info.name)
        // The old listener is removed before isChecked is set, so restoring a recycled row's state
        // cannot call back with the previous item's code.
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = item.selected

        // Only a change to checked calls onItemClick; unchecking is ignored.
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onItemClick(item.info.code)
        }
    }


}
