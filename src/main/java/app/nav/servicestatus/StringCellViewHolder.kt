/*
 * Row holder that shows a plain string in the name view and hides the cost and arrow views. Its
 * Factory also offers a diff callback for lists of strings.
 */
package app.nav.servicestatus

import android.annotation.SuppressLint
import android.view.View
import app.util2.hide

class StringCellViewHolder(
    itemView: View,
    onClick: (v: View) -> Unit
) : BaseCellViewHolder<String>(itemView, onClick) {

    companion object Factory {

        /**
         * Treats two strings as the same item with the same content
         * when they are equal.
         */
        val ITEM_CALLBACK = object : ToStringDiffCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem
        }

        /**
         * Creates a [StringCellViewHolder] for the given view.
         */
        fun create(
            itemView: View,
            onClick: (v: View) -> Unit
        ): StringCellViewHolder = StringCellViewHolder(itemView, onClick)
    }

    @SuppressLint("")
    override fun bind(itemModel: String) {
        with(itemView) {
            // Storing the string as the row view's tag lets the click callback, which receives
            // this same view, read back the bound value.
            this.tag = itemModel
            nameTextView.text = itemModel
            costTextView.hide()
            arrowImageView.hide()
        }
    }
}
