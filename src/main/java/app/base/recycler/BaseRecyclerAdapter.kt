package app.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose view types are the layouts of its rows: each row is inflated from the layout
 * that getItemViewType gives for it, and the subclass binds it through [Holder]. A tap on a row is
 * handed to [onItemClicked].
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<BaseRecyclerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        fun getView(id: Int): View = itemView.findViewById(id)

        fun getTextView(id: Int): TextView = itemView.findViewById(id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        holder.itemView.setOnClickListener { onItemClicked(holder, it, holder.bindingAdapterPosition) }
        return holder
    }

    /** A tap on the row of [view] at [position]; rows need not react. */
    open fun onItemClicked(view: Holder?, v: View?, position: Int) = Unit
}
