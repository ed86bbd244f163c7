/*
 * Shows the dashboard calendar row for when there are no events: create inflates the row, and bind
 * writes the model's message into it.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel
import app.util2.lookupString

class NoEventsViewHolder(view: View):RecyclerView.ViewHolder(view){
    /**
     * Looked up once per holder, so rebinding a recycled row skips findViewById.
     */
    val messageView: TextView = view.findViewById(R.id.message_text_view)

    fun bind(model : DashboardCalendarEventUiModel.NoEventsUiModel){
        messageView.text = model.id.lookupString()
    }

    companion object NoEventsViewHolderFactory{
        /**
         * Inflates against the parent to get its layout params but does not attach, since
         * RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup) =
            NoEventsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dashboard_calendar_no_events_item_view,
                        parent,
                        false
                    )
            )
    }
}
