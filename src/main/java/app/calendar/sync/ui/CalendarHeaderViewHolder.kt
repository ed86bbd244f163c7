/*
 * Shows the date heading for a group of calendar events: the factory inflates the header layout,
 * and bind formats the header model's timestamp as a date.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import java.text.DateFormat
import java.util.Date

class CalendarHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Built per holder from the app's locale date format helper, and reused each time this
     * recycled holder is bound again.
     */
    private val dateFormat: DateFormat = AppUtils.createLocaleDateFormatDefault()

    private val dateText: TextView = itemView.findViewById(R.id.date_text_view)

    fun bind(headerUiModel: CalendarEventUiModel.HeaderUiModel) {
        // The timestamp is read as milliseconds since the epoch, which is what java.util.Date
        // expects.
        dateText.text = dateFormat.format(Date(headerUiModel.timestamp))
    }

    companion object Factory {

        fun create(parent: ViewGroup): CalendarHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = inflater.inflate(R.layout.calendar_events_header_item_view, parent, false)
            return CalendarHeaderViewHolder(root)
        }
    }
}
