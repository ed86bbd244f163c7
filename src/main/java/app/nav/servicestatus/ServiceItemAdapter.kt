/*
 * Lists service adapter items: the inflate function builds each row view from its view type, a
 * status holder is created around that view with the click handler, and each bound position hands
 * its item to the holder.
 */
package app.nav.servicestatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem

class ServiceItemAdapter(
    callback: ToStringDiffCallback<OriginalServiceAdapterItem>, inflate: Function2<ViewGroup, Int, View>,
    function: Function1<View, Unit>?
) : ListAdapter<OriginalServiceAdapterItem, ServiceStatusViewHolder>(callback) {
    private val inflate = inflate
    private val onClick = function

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets type 0, so the inflater can style the first row apart; position 3,
        // for example, gives 1.
        return if (position != 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceStatusViewHolder {
        val createHolder =
            inflate.invoke(parent, viewType)
        // A null click function falls back to the no-op consumer, so holders always get a handler.
        return ServiceStatusViewHolder.Companion.create(createHolder, onClick ?: ViewConsumer.instance)
    }

    override fun onBindViewHolder(holder: ServiceStatusViewHolder, position: Int) {
        val `item`: OriginalServiceAdapterItem = getItem(position)
        holder.bind(`item`)
    }


}
