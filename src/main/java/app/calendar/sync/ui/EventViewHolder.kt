/*
 * Renders one calendar event row with a title, a time-range subtitle that includes the address
 * when one is present, and an alert icon when the address is flagged invalid. The DateFormat comes
 * in through the Factory, so every holder created with the same instance formats times
 * identically.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel.EventUiModel
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date

class EventViewHolder(
    private val dateFormat: DateFormat,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.title_text_view)
    private val subtitleText: TextView = itemView.findViewById(R.id.subtitle_text_view)
    private val iconImage: ImageView = itemView.findViewById(R.id.icon_image_view)

    fun bind(event: EventUiModel, first: Boolean) {
        titleText.text = event.title
        // Builds start time, separator, and end time, then adds a second separator and the address
        // only when the address is non-null. For example, a null address leaves just the time
        // range. Timestamps are taken as milliseconds since the epoch.
        subtitleText.text = StringBuilder().apply {
            append(dateFormat.format(Date(event.startTimestamp)))
            append(DSADF.dsadg("", ""))
            append(dateFormat.format(Date(event.endTimestamp)))
            event.address?.also { address ->
                append(DSADF.dsadg("", ""))
                append(address)
            }
        }.toString()

        // Both branches set visibility because holders are recycled: without makeGone, a row with
        // a valid address could keep the icon shown for an earlier invalid one.
        if (!event.isValidAddress) {
            iconImage.show()
            iconImage.setImageResource(R.drawable.ic_climate_alert)
        } else {
            iconImage.makeGone()
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup, dateFormat: DateFormat): EventViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = inflater.inflate(
                R.layout.dashboard_calendar_event_item_view,
                parent,
                false
            )
            return EventViewHolder(dateFormat, root)
        }
    }
}
