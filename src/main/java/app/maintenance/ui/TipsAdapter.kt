package app.maintenance.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.maintenance.ui.TipViewHolder as SecureDeliveryViewHolder
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Tip

/**
 * This [ListAdapter] is used to display the propositive [Tip] items in Service & Maintenance dashboard
 *
 * @see ListAdapter
 */
class TipsAdapter : ListAdapter<Tip, SecureDeliveryViewHolder>(
    tipDiffCallback
) {
    /**
     * This overrides the onCreateViewHolder method of the [ListAdapter] to create a concrete
     * [SecureDeliveryViewHolder] instance based on the [parent] [ViewGroup] and the [viewType]
     *
     * @param parent      the parent [ViewGroup] for this new [RecyclerView.ViewHolder]
     * @param viewType    the type of the [RecyclerView.ViewHolder] view type (Not used in this case)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecureDeliveryViewHolder = LayoutInflater.from(parent.context)
        .inflate(R.layout.service_and_maintenance_tip_item_view, parent, false)
        .let {
            SecureDeliveryViewHolder(it)
        }

    /**
     * This overrides the onBindViewHolder method of the [ListAdapter] to bind a [RecyclerView.ViewHolder]
     * with a particular [Tip] object
     *
     * @param holder      the concrete type of the [RecyclerView.ViewHolder] to bind
     * @param position    the position in the RecyclerView to bind to this holder
     */
    override fun onBindViewHolder(holder: SecureDeliveryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * This object declares the behaviour of the [DiffUtil.ItemCallback] used by the
         * [TipsAdapter] to determine which item appearance/content has changed
         */
        private val tipDiffCallback = object : DiffUtil.ItemCallback<Tip>() {
            override fun areItemsTheSame(oldItem: Tip, newItem: Tip) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: Tip, newItem: Tip) = oldItem.value == newItem.value
        }
    }
}
