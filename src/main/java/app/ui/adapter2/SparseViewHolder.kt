/*
 * Caches a row's child views by id in a SparseArray. It registers itself as the click listener of
 * the row's root view, with an empty onClick that subclasses override.
 */
package app.ui.adapter2

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SparseViewHolder<T: View>( view: View )
    : RecyclerView.ViewHolder(view), View.OnClickListener {

    val views = SparseArray<T>()

    init {
        view.setOnClickListener(this)
    }

    fun itemView(): View{
        return itemView
    }

    override fun onClick(view: View) {}

    // Looks up the cached view first and caches it on the first successful find
    fun findView( id: Int ): T?{
        val view1: T? = views[id]
        val view2: T? = itemView.findViewById(id)

        if( view1 == null && view2 != null ){
            views.put(id, view2)
            return view2
        }
        return view1
    }

    fun putView( id: Int, view: T ){
        views.put(id, view)
    }

    /**
     * Reads the cache only, returning what putView or findView stored.
     */
    fun getView( id: Int ): T{
        return views[id]
    }
}
