/*
 * Lets the user drag remote operation rows up, down, left or right, and forwards each move to
 * Roc2ViewModel.reorderOperations with the source and target adapter positions. Swiping is turned
 * off, and placeholder rows cannot be dragged.
 */
package app.climate.sheet

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.climate.hvac.Roc2ViewModel

class RocItemTouchCallback(

    private val handler: Roc2ViewModel

    ) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {

        // A holder that is being removed or is not yet laid out has NO_POSITION, and returning
        // false tells ItemTouchHelper that the move did not happen.
        return if (
            viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION &&
            target.bindingAdapterPosition != RecyclerView.NO_POSITION) {

            handler.reorderOperations(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

            true

        } else false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

        // Returning zero drag directions keeps placeholder rows fixed in place.
        return if (viewHolder is RemoteOperationAdapter.PlaceholderViewHolder) return 0

        else super.getDragDirs(recyclerView, viewHolder)
    }

    override fun isItemViewSwipeEnabled() = false
}
