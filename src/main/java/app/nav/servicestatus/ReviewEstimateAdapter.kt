/*
 * Feeds EstimateService items into a RecyclerView as three kinds of row: a header, a no-services
 * placeholder and a service cell. getItemViewType picks the kind from each item.
 * onCreateViewHolder maps that kind's ordinal to a holder factory, and onBindViewHolder hands the
 * item to whichever holder came back. Only service cells receive the click callbacks.
 */
package app.nav.servicestatus

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateCellType
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService

class ReviewEstimateAdapter(
    private val onItemClick: (item: EstimateService, isAdded: Boolean) -> Unit,
    private val onInfoClick: ((service: MpiService) -> Unit)? = null
) :
    ListAdapter<EstimateService, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Any view type other than HEADER or NOSERVICES, CELL included, gets a service cell holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ReviewEstimateCellType.HEADER.ordinal -> HeaderViewHolder.create(parent)
            ReviewEstimateCellType.NOSERVICES.ordinal -> NoServicesViewHolder.create(parent)
            else -> ReviewEstimateCellViewHolder.create(parent, onItemClick, onInfoClick)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val estimate = getItem(position)
        if (holder is HeaderViewHolder)
            holder.bind(estimate)

        else if (holder is ReviewEstimateCellViewHolder)
            holder.bind(estimate)

        else if (holder is NoServicesViewHolder)
            holder.bind(estimate)
    }

    /**
     * The header check runs first, so a header item becomes a header row even when it has no
     * service. A non-header item without a service becomes the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        val estimate = getItem(position)

        return when {
            estimate.isHeader() -> {
                ReviewEstimateCellType.HEADER.ordinal
            }
            estimate.service() == null -> {
                ReviewEstimateCellType.NOSERVICES.ordinal
            }
            else -> {
                ReviewEstimateCellType.CELL.ordinal
            }
        }
    }

    companion object {
        /**
         * A call-back object that the [DiffUtil] class uses to compare if
         * two items are the same or have different content.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EstimateService>() {
            // Two non-header items match by service id, so two items that both lack a service both
            // give null and count as the same. If either item is a header, their titles are
            // compared instead.
            override fun areItemsTheSame(
                oldItem: EstimateService,
                newItem: EstimateService
            ): Boolean =
                if (!oldItem.isHeader() && !newItem.isHeader()) {
                    oldItem.service()?.id == newItem.service()?.id
                } else {
                    oldItem.title() == newItem.title()
                }

            // Relies on EstimateService's equals to decide whether a matched row needs rebinding.
            override fun areContentsTheSame(
                oldItem: EstimateService,
                newItem: EstimateService
            ): Boolean = oldItem == newItem
        }
    }
}
