/*
 * Generic form of the service list adapter: each row is inflated for its view type, wrapped by the
 * createHolder function, and bound to its position's item.
 */
package app.nav.servicestatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ServiceItemListAdapter<T : Any, VH : BaseCellViewHolder<T>>(
    callback: ToStringDiffCallback<T>,
    private val createHolder: Function1<View, VH>, inflate: Function2<ViewGroup, Int, View>
) : ListAdapter<T, VH>(callback) {

    private val inflate = inflate
    /**
     * Position 0 maps to type 0 and every other position to 1, which the inflater uses to style
     * the first row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position != 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = inflate.invoke(parent, viewType)
        return createHolder.invoke(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val `item`: T = getItem(position)
        holder.bind(`item`)
    }



}
