/*
 * Lists ServiceListItem entries using the service_scheduler_service_generic_item layout. Each new
 * ServiceListItemViewHolder gets the checkbox listener and the current showCheckBoxes value, and
 * the item at each position is then bound to it.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati

class ServiceListAdapter(
    private val listener: OnCheckBoxClickListener,
    var showCheckBoxes: Boolean
) : ListAdapter<ServiceListItem, ServiceListItemViewHolder>(diffCallback) {

    interface OnCheckBoxClickListener {
        fun onCheckBoxClick(isChecked: Boolean, service: ServiceMaserati)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ServiceListItem>() {
            override fun areItemsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean {
                // Rows are keyed by service description, so items sharing a description are
                // treated as one row. Whether that row needs a rebind is decided by equals on the
                // whole item.
                return oldItem.service.description == newItem.service.description
            }

            override fun areContentsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val itemView = inflater.inflate(R.layout.service_scheduler_service_generic_item, parent, false)
        // showCheckBoxes is read only here, when a holder is created. Changing it later affects
        // only holders created afterwards; existing holders keep the value they were given.
        return ServiceListItemViewHolder(itemView, listener, showCheckBoxes)
    }

    override fun onBindViewHolder(holder: ServiceListItemViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }
}
