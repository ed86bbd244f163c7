/*
 * Adds each row's share of item decorations when the list shows a ConcatAdapter. It maps the row's
 * global position to the adapter that supplied it, keeps only adapters in the current [adapters]
 * list, and sums the offsets of every decoration that adapter provides into the row's rect. Rows
 * it cannot place are left as they arrive.
 */
package recycler.concat.util

import a.m.a.ItemDecorationProvider
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives each row of a ConcatAdapter list the item decorations of the adapter it comes from (an
 * [ItemDecorationProvider]); [adapters] lists the concatenated adapters.
 */
class ConcatAdapterItemDecoration(
    private val adapters: () -> List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any other adapter type, or no adapter, adds nothing.
        val concatAdapter = parent.adapter as? ConcatAdapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position cannot be mapped to an adapter, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // first is the wrapped adapter; the local position in second is not needed here.
        val adapter = concatAdapter.getWrappedAdapterAndPosition(position).first
        // The list is read on each call, so adapters added or removed later are honoured without
        // rebuilding the decoration.
        if (adapter !in adapters()) return
        (adapter as? ItemDecorationProvider)?.getItemDecorations()?.forEach { decoration ->
            val offsets = Rect()
            // Each decoration fills its own zeroed Rect, so it never sees what earlier decorations
            // added.
            decoration.getItemOffsets(offsets, view, parent, state)
            // Offsets add up per side: decorations giving top 8 and top 4 give the row a top of
            // 12.
            outRect.left += offsets.left
            outRect.top += offsets.top
            outRect.right += offsets.right
            outRect.bottom += offsets.bottom
        }
    }
}
