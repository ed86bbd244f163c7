/*
 * Feeds paged trip report items into a RecyclerView, creating each holder through
 * TripReportViewHolder.create and binding it in two steps: the trip card first, then a month
 * header decided by comparing the item with the one above it. Rows are matched by trip id together
 * with start time, and trip clicks reach the caller through ItemClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Data

class TripReportAdapter(
  private val context: Context,
  private val itemClickListener: ItemClickListener
) : PagingDataAdapter<TripReportV2Data, TripReportViewHolder>(diffCallback) {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): TripReportViewHolder = TripReportViewHolder.create(parent, context, itemClickListener)
  
  override fun onBindViewHolder(holder: TripReportViewHolder, position: Int) {
    // The item can be null while its page is still loading, and bindData then hides the row.
    val currentItem = getItem(position)
    
    holder.bindData(currentItem)
    // Position 0 has no previous item, so the null default makes its month header always show.
    when {
      position == 0 -> holder.bindMonthHeader(currentItem)
      else -> holder.bindMonthHeader(currentItem, getItem(position - 1))
    }
  }

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<TripReportV2Data>() {
      // A trip id alone is not the key, so two items with the same tripId but different startTime
      // count as separate rows.
      override fun areItemsTheSame(oldItem: TripReportV2Data, newItem: TripReportV2Data): Boolean =
        oldItem.tripId == newItem.tripId && oldItem.startTime == newItem.startTime
      
      // Content equality relies on the equals of TripReportV2Data.
      override fun areContentsTheSame(oldItem: TripReportV2Data, newItem: TripReportV2Data): Boolean =
        oldItem == newItem
    }
  }

  interface ItemClickListener {
    fun onItemClick(tripReportId: String)
  }
}
