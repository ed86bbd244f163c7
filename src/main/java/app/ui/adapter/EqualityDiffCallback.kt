/*
 * Diffs contact actions by equality alone, so a changed action counts as a different item and is
 * removed and inserted rather than rebound in place.
 */
package app.ui.adapter

import app.poi.detail.ContactAction

import androidx.recyclerview.widget.DiffUtil

/**
 * Equality Diff callback for adapters
 */
class EqualityDiffCallback : DiffUtil.ItemCallback<ContactAction>() {
    override fun areItemsTheSame(oldItem: ContactAction, newItem: ContactAction): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ContactAction, newItem: ContactAction): Boolean {
        return oldItem == newItem
    }

}
