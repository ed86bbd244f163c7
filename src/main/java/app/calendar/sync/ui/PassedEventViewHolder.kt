/*
 * Shows a past event as a title plus a subtitle of its start and end times and, when set, its
 * address. The text views are found once and rewritten on each bind, so a recycled row shows only
 * the latest model.
 */
package app.calendar.sync.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date
import android.view.View

open class PassedEventViewHolder(
    private val timeFormat: DateFormat,
    view: View
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = itemView.findViewById(R.id.title_text_view)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle_text_view)

    open fun bind(model: CalendarEventUiModel.EventUiModel) {
        titleView.text = model.title
        // Timestamps are read as epoch milliseconds. The DSADF.dsadg result goes between the two
        // times and again before the address. The address is skipped only when null, so an empty
        // address still adds that second result.
        subtitleView.text = buildString {
            append(timeFormat.format(Date(model.startTimestamp)))
            append(DSADF.dsadg("", ""))
            append(timeFormat.format(Date(model.endTimestamp)))
            val address = model.address
            if (address != null) {
                append(DSADF.dsadg("", ""))
                append(address)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            timeFormat: DateFormat
        ): PassedEventViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.calendar_passed_event_item_view, parent, false)

            return PassedEventViewHolder(timeFormat, view)
        }
    }
}
