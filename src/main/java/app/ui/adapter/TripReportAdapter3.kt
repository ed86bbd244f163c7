/*
 * Shows paged groups of trip reports. The date and time formats and the start of today and of
 * yesterday are computed once, when the adapter is built. Every holder gets these same values,
 * along with the listener, region, country code and edit flag, so it can label and format its
 * trips. Groups are matched by their timestamp.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.util.AppUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripListItemGroup
import java.text.DateFormat
import java.util.Calendar

class TripReportAdapter3(
        private val context: Context,
        private val listener: OnItemClickListener,
        private val soldRegion: SoldRegion?,
        private val countryCode: String?,
        val isEditable: Boolean
) : PagingDataAdapter<TripReportV2TripListItemGroup, TripReportViewHolder3>(tripDiffCallback) {

    private val dateFormat = DateFormat.getDateInstance()
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val now = AppUtils.startOfDay(Calendar.getInstance()).timeInMillis
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, so this is the start of today minus one day.
     */
    private val yesterday = now - 24 * 60 * 60 * 1000
    companion object {
        val tripDiffCallback = object : DiffUtil.ItemCallback<TripReportV2TripListItemGroup>() {
            override fun areItemsTheSame(oldItem: TripReportV2TripListItemGroup, newItem: TripReportV2TripListItemGroup): Boolean {
                // A group's timestamp is its identity for DiffUtil.
                return oldItem.timestamp == newItem.timestamp
            }
            override fun areContentsTheSame(oldItem: TripReportV2TripListItemGroup, newItem: TripReportV2TripListItemGroup): Boolean {
                // Contents count as unchanged when the trips lists are equal, so a change in any
                // trip rebinds the row.
                return oldItem.trips == newItem.trips
            }

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripReportViewHolder3 {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.trip_report_item_view, parent, false)
        return TripReportViewHolder3(context, dateFormat, timeFormat, now,
                yesterday, listener, soldRegion, countryCode, itemView, isEditable)
    }

    override fun onBindViewHolder(holder: TripReportViewHolder3, position: Int) {
        // When placeholders are enabled, PagingDataAdapter's getItem can return null for a
        // placeholder. That value goes to bind unchanged.
        val item = getItem(position)
        holder.bind(item)
    }

    interface OnItemClickListener {
        fun onItemClick(id: String)
    }

}
