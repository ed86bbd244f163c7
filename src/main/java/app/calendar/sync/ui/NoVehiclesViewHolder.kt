/*
 * Inflates the fixed placeholder row shown when no vehicle is eligible. It binds no data, and
 * passing false leaves adding the view to RecyclerView.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R

class NoVehiclesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): NoVehiclesViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.calendar_no_eligible_vehicles_item_view, parent, false)

            return NoVehiclesViewHolder(view)
        }
    }
}
