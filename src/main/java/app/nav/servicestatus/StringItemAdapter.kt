/*
 * Shows a list of strings: each row is inflated for its view type, gets a string holder with the
 * no-op consumer, and is bound to its string.
 */
package app.nav.servicestatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class StringItemAdapter(
    callback: ToStringDiffCallback<String>, inflate: Function2<ViewGroup, Int, View>
): ListAdapter<String, StringCellViewHolder>(callback) {

    private val inflate = inflate
    /**
     * Position 0 returns type 0, so the first row's divider has no start margin.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position != 0) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringCellViewHolder {
        return StringCellViewHolder.create(inflate.invoke(parent, viewType), ViewConsumer.instance)
    }

    override fun onBindViewHolder(holder: StringCellViewHolder, position: Int) {
        val `item`: String = getItem(position)
        holder.bind(`item`)

    }


}
