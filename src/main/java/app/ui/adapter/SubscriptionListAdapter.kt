/*
 * Shows subscriptions as a list that starts collapsed. submitList inserts a toggle entry at index
 * 2, and getItemCount then exposes only the first three entries. Every view holder receives
 * onViewToggle, which calls toggleItems to move the toggle entry between index 2 and the end and
 * resubmit the list, so the full list appears while viewMoreItem sits last. Both toggle entries
 * use the VIEWMORE view type; all other entries use CELL.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.util2.isNullOrAbsent
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem

class SubscriptionListAdapter(
    private val listener: OnSubscriptionClickListener
) : ListAdapter<SubscriptionListViewItem, SubscriptionViewHolder>(diffCallback) {

    enum class SubscriptionListViewType {
        CELL, VIEWMORE
    }

    interface OnSubscriptionClickListener {
        fun onSubscriptionClick(title: String?)
    }

    /**
     * These two instances are found in currentList by equality, so the collapsed count in
     * getItemCount depends on viewLessItem staying in the list while collapsed.
     */
    private val viewLessItem = SubscriptionListViewItem(isViewLess = true)
    private val viewMoreItem = SubscriptionListViewItem(isViewMore = true)

    /**
     * Created once per adapter and passed to every holder. The Boolean tells toggleItems which
     * direction to switch.
     */
    private val onViewToggle: (isViewMoreEvent: Boolean) -> Unit = { isMore -> toggleItems(this, isMore) }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SubscriptionListViewItem>() {
            override fun areItemsTheSame(
                oldItem: SubscriptionListViewItem,
                newItem: SubscriptionListViewItem
            ): Boolean {
                // viewLess & viewMore items are matched by their flag,
                // all other items by `title`
                if (oldItem.isViewLess != null) return oldItem.isViewLess == newItem.isViewLess
                else if (oldItem.isViewMore != null) return oldItem.isViewMore == newItem.isViewMore
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(
                oldItem: SubscriptionListViewItem,
                newItem: SubscriptionListViewItem
            ): Boolean = oldItem == newItem
        }

        /** Toggle view more/less as viewMore is a custom item in the RV
         * When `isMore` is set, the item at position 2 is removed and `viewMore` is added at the end,
         * otherwise the last item is removed and `viewLess` is added at position 2
         */
        private fun toggleItems(adapter: SubscriptionListAdapter, isMore: Boolean) {
            val updatedList = adapter.currentList.toMutableList()
            if (isMore) {
                // Expects the toggle entry at index 2; with fewer than three entries removeAt
                // throws.
                updatedList.removeAt(2)
                updatedList.add(adapter.viewMoreItem)
            } else {
                // Expects the last entry to be the toggle appended by the expand branch.
                updatedList.removeAt(updatedList.size - 1)
                updatedList.add(2, adapter.viewLessItem)
            }
            adapter.submitList(updatedList)
        }
    }

    override fun submitList(list: MutableList<SubscriptionListViewItem>?) {
        if (list != null) {
            // Example: five subscriptions become six entries with the toggle at index 2. A list of
            // two or fewer entries gets no toggle and is shown in full. Lists that already carry a
            // toggle entry, as resubmitted by toggleItems, are left unchanged here.
            if (list.size > 2 && list.isNullOrAbsent(viewMoreItem) && list.isNullOrAbsent(viewLessItem)) {
                // The caller's list is modified in place before it is handed to ListAdapter.
                list.add(2, viewLessItem)
            }
        }
        super.submitList(list)
    }

    override fun getItemCount(): Int {
        // Collapsed state: only entries 0 and 1 plus the toggle at index 2 are visible, however
        // long the list is.
        if (currentList.contains(viewLessItem)) return 3
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder.create(parent, listener, viewType, onViewToggle)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The view-type ordinal is passed as viewType to SubscriptionViewHolder.create, which uses
        // it to choose the row form.
        if (currentList[position].isViewMore == true || currentList[position].isViewLess == true) {
            return SubscriptionListViewType.VIEWMORE.ordinal
        }
        return SubscriptionListViewType.CELL.ordinal
    }
}
