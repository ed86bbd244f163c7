package a.m.a

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that brings the item decorations its rows need, for the list that shows it.
 */
interface ItemDecorationProvider {
    fun getItemDecorations(): List<RecyclerView.ItemDecoration>
}
