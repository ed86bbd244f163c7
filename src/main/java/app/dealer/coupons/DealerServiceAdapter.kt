/*
 * Shows dealer service types in a RecyclerView. Each row inflates dealer_service_view_item, and
 * ServiceTypeViewHolder binds the item at that position. ListAdapter works out list changes using
 * the diff callback below.
 */
package app.dealer.coupons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType

/**
 * Displays a list of [DealerServiceType] items using [ServiceTypeViewHolder].
 */
class DealerServiceAdapter : ListAdapter<DealerServiceType, ServiceTypeViewHolder>(diffCallback) {

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<DealerServiceType>() {
            override fun areItemsTheSame(oldItem: DealerServiceType, newItem: DealerServiceType): Boolean {
                // Items match only when they are the same instance, so an equal but newly created
                // object counts as one removal plus one insertion.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: DealerServiceType, newItem: DealerServiceType): Boolean {
                // Contents always compare equal, so a kept instance is never rebound after a list
                // update.
                return true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = inflater.inflate(R.layout.dealer_service_view_item, parent, false)
        return ServiceTypeViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ServiceTypeViewHolder, position: Int) {
        val serviceType = getItem(position)
        holder.bind(serviceType)
    }
}
