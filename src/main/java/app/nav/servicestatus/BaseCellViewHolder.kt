/*
 * Base RecyclerView row holder that looks up its name, cost and arrow views once, when it is
 * built. It sends every click on the row to the supplied callback, passing the row view itself.
 */
package app.nav.servicestatus

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R

open class BaseCellViewHolder<in T>(
    itemView: View,
    onClick: (v: View) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    val nameTextView: TextView = itemView.findViewById(R.id.name_text_view)
    val costTextView: TextView = itemView.findViewById(R.id.cost_text_view)
    val arrowImageView: AppCompatImageView = itemView.findViewById(R.id.arrow_image_view)

    init {
        itemView.setOnClickListener { onClick(it) }
    }

    // Subclasses fill the views for the given item.
    open fun bind(itemModel: T) {
    }
}
