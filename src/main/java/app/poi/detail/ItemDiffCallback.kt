/*
 * DiffUtil item callback for VisitListItem lists that uses equals for both identity and contents.
 */
package app.poi.detail

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<VisitListItem>() {
    /**
     * Identity is full equality, so an item whose data changes counts as removed and re-inserted
     * rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: VisitListItem, newItem: VisitListItem) = oldItem == newItem

    /**
     * DiffUtil calls this only after areItemsTheSame returned true, so here it always sees equal
     * items and returns true.
     */
    override fun areContentsTheSame(oldItem: VisitListItem, newItem: VisitListItem) = oldItem == newItem
}
