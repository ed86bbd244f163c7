/*
 * Shows review rows for scheduled services, inflating schedule_service_list_item for each row and
 * giving every ServiceListReviewViewHolder the same redTint flag. Lists are supplied through
 * ListAdapter.submitList and diffed with DIFF_CALLBACK.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceListReviewItem

class ServiceListReviewAdapter(
  val redTint: Boolean = false
) : ListAdapter<ServiceListReviewItem, ServiceListReviewViewHolder>(DIFF_CALLBACK) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceListReviewViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because the RecyclerView adds the row view to itself later.
    val binding = layoutInflater.inflate(R.layout.schedule_service_list_item, parent, false)
    return ServiceListReviewViewHolder(binding, redTint)
  }

  override fun onBindViewHolder(holder: ServiceListReviewViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  companion object {
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ServiceListReviewItem> =
      object : DiffUtil.ItemCallback<ServiceListReviewItem>() {
        // Identity is the item's name, so an item whose name changes is treated as a removal plus
        // an insertion rather than an update; matching names are then compared with equals.
        override fun areItemsTheSame(
          oldItem: ServiceListReviewItem,
          newItem: ServiceListReviewItem
        ) = oldItem.name == newItem.name

        override fun areContentsTheSame(
          oldItem: ServiceListReviewItem,
          newItem: ServiceListReviewItem
        ) = oldItem == newItem
      }
  }
}
