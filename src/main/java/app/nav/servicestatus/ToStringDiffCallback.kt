package app.nav.servicestatus

import androidx.recyclerview.widget.DiffUtil

open class ToStringDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.toString() == newItem.toString()
    }

    // Contents are never treated as unchanged, so items are always rebound.
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return false
    }
}
