/*
 * Adapts a list to a RecyclerView that can show one placeholder row while the list is empty. Row
 * count and view type depend only on whether the list is empty. The layout is chosen per type
 * through resolveLayoutRes, and binding is handed to the subclass's bindEmpty or bindItem. Each
 * holder listens for clicks on its row and forwards them to onItemClick. The mutators change items
 * and then notify the RecyclerView so it redraws.
 */
package app.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.util2.removeIfPresent

abstract class EmptyAwareRecyclerAdapter<T>( list: List<T> )
    : RecyclerView.Adapter<EmptyAwareRecyclerAdapter<T>.ItemViewHolder>(){

    companion object{
        const val TYPE_ITEM = 1
        const val TYPE_EMPTY = 2
    }

    /**
     * The given list is cast, not copied, so the adapter and the caller share one list and changes
     * made through either show up in both.
     */
    var items = list as MutableList<T>

    /**
     * Zero means no empty layout, so the placeholder row never appears.
     */
    @get:LayoutRes
    open val emptyLayoutRes = 0

    @get:LayoutRes
    abstract val itemLayoutRes: Int

    // The holder under the names the dashboard widgets give it (ItemHolder, ViewHolder)
    open inner class ItemHolder( view: View ): SparseViewHolder<View>(view)

    open inner class ViewHolder( view: View ): ItemHolder(view)

    inner class ItemViewHolder( view: View ): ViewHolder(view){
        val adapter: EmptyAwareRecyclerAdapter<T> = this@EmptyAwareRecyclerAdapter
        override fun onClick(view: View) {
            // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) if the row was removed
            // before the click is handled.
            onItemClick( this, view, absoluteAdapterPosition )
        }
    }

    // One extra row for the empty layout when the list is empty and such a layout is set
    override fun getItemCount(): Int {
        if( items.isEmpty() && emptyLayoutRes != 0 )
            return 1
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The position is not consulted. While the list is empty and an empty layout is set,
        // getItemCount gives 1 and that one row is TYPE_EMPTY; otherwise every row is TYPE_ITEM.
        return when {
            items.isNotEmpty() -> TYPE_ITEM
            emptyLayoutRes != 0 -> TYPE_EMPTY
            else -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutRes = resolveLayoutRes(viewType)
        val view = inflater.inflate( layoutRes, parent, false )
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder( holder: ItemViewHolder, position: Int ){
        when( getItemViewType(position) ){
            TYPE_EMPTY -> bindEmpty(holder, position)
            else -> bindItem(holder, position)
        }
    }

    fun replaceItems( newItems: MutableList<T> ){
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItem( item: T ){
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    fun updateItems( newItems: MutableList<T> ){
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeItem( item: T ){
        // Only the first element equal to item is removed, and an absent item causes no change or
        // refresh.
        val position = items.indexOfFirst { it == item }
        if( position != -1 ) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun removeItemIfPresent( item: T ){
        // The view is refreshed only when removeIfPresent reports a removal.
        if( items.removeIfPresent(item) ) {
            notifyDataSetChanged()
        }
    }

    abstract fun bindEmpty( holder: ItemViewHolder, position: Int )
    abstract fun bindItem( holder: ItemViewHolder, position: Int )
    abstract fun onItemClick( holder: ItemViewHolder, view: View, position: Int )

    open fun resolveLayoutRes( viewType: Int ): Int{
        return when( viewType ){
            TYPE_ITEM -> itemLayoutRes
            TYPE_EMPTY -> emptyLayoutRes
            else -> -1
        }
    }
}
