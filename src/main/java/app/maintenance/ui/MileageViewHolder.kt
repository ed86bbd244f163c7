package app.maintenance.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.maintenance.ui.MaintenanceIntervalAdapter.OnItemClickListener as MileageItemListener
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceIntervalResponse
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class MileageViewHolder(view: View, listener: MileageItemListener) :
    RecyclerView.ViewHolder(view) {

    val milesText: LocalizedTextView = view.findViewById(R.id.tv_miles)
    val yearText: LocalizedTextView = view.findViewById(R.id.tv_year)
    val itemContainer: ConstraintLayout = view.findViewById(R.id.item_container)

    init {
        itemContainer.setOnClickListener {
            onItemClick(listener, it)
        }
    }

    /**
     * Handles the click on a mileage item
     *
     * @param listener  This is the listener that will handle the click
     * @param view      The view that the user clicked
     */
    private fun onItemClick(listener: MileageItemListener, view: View) {
        val response = view.tag as MaintenanceIntervalResponse
        listener.onItemClick(response)
    }

    /**
     * This method binds the data to the UI
     *
     * @param item  The maintenance interval to display
     */
    @SuppressLint("")
    fun bind(item: MaintenanceIntervalResponse) {
        itemContainer.tag = item

        milesText.setText(lookupString(DSADF.dsadg("", ""), item.distance.toString()))
        yearText.setText(lookupString(DSADF.dsadg("", ""), item.years.toString()))
    }
}
