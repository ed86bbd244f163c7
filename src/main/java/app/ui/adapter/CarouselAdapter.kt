/*
 * Displays CarouselViewItem entries in a RecyclerView. Each row's holder is built by
 * CarouselItemViewHolder.create with the shared title-click listener, and the item at that
 * position is bound to it.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem

class CarouselAdapter(
    private val listener: OnTitleClickListener
) : ListAdapter<CarouselViewItem, CarouselItemViewHolder>(diffCallback) {

    interface OnTitleClickListener {
        fun onTitleClick(title: String?)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CarouselViewItem>() {
            override fun areItemsTheSame(oldItem: CarouselViewItem, newItem: CarouselViewItem): Boolean {
                // Rows are matched by title alone. Two items with equal titles count as the same
                // row, and a changed title produces a remove and an insert instead of a rebind.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: CarouselViewItem, newItem: CarouselViewItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        return CarouselItemViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
