/*
 * Shows the contacts, each with a heart, plus a row that opens the ordering of the favourites.
 * getItemViewType tells the reorder row apart by its singleton model, and every other item is
 * treated as a contact. onCreateViewHolder inflates the matching binding and onBindViewHolder
 * binds it. Both holders are inner classes, so every click goes through the one listener given to
 * the adapter. A heart shows only the model's favourite state; clicking it asks the listener to
 * change that state.
 */
package com.lantera.smartphonestation.view.phone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.databinding.SpsViewItemContactListContactBinding
import com.lantera.smartphonestation.databinding.SpsViewItemContactListReorderBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.view.phone.modelview.FavoriteContactReorderModelView

/**
 * A list of contacts, each with a heart that is on for the favourites, and the row that opens the
 * ordering of the favourites.
 */
class ContactListAdapter(private val listener: ContactListListener) :
    ListAdapter<IFavoriteContactModelView, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Receives the adapter's clicks: on the reorder row, on a contact's heart and on a contact
     * row.
     */
    interface ContactListListener {
        fun onReorderClick()
        fun onHeartClick(item: FavoriteContactModelView)
        fun onItemClick(item: FavoriteContactModelView)
    }

    /** The same listener, under the name the manage-favourites screen gives it. */
    interface Listener : ContactListListener

    /**
     * Any item other than the reorder row is later cast to FavoriteContactModelView, so the list
     * should hold only those two kinds.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is FavoriteContactReorderModelView) TYPE_REORDER else TYPE_CONTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_REORDER) {
            // Each binding is inflated into the parent without attaching it, since RecyclerView
            // attaches the view itself.
            ReorderHolder(SpsViewItemContactListReorderBinding.inflate(inflater, parent, false))
        } else {
            ContactHolder(SpsViewItemContactListContactBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ReorderHolder binds no item because its row has fixed content.
        when (holder) {
            is ContactHolder -> holder.bind(getItem(position) as FavoriteContactModelView)
            is ReorderHolder -> holder.bind()
        }
    }

    private inner class ContactHolder(private val binding: SpsViewItemContactListContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FavoriteContactModelView) {
            binding.contactName.text = item.contact.name
            binding.heartButton.isChecked = item.isFavorite
            // The checkbox has already toggled itself by the time this listener runs.
            binding.heartButton.setOnClickListener {
                // The list shows the stored state until the favourites change.
                binding.heartButton.isChecked = item.isFavorite
                listener.onHeartClick(item)
            }
            binding.root.setOnClickListener { listener.onItemClick(item) }
        }
    }

    private inner class ReorderHolder(private val binding: SpsViewItemContactListReorderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The text is looked up on each bind, so a change of labels shows on the next rebind.
            binding.reorderButton.text = LabelManager.getLabel(REORDER_LABEL_KEY)
            binding.reorderButton.setOnClickListener { listener.onReorderClick() }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<IFavoriteContactModelView>() {
        /**
         * Contacts match by id. The reorder row is a singleton, so by equality it matches only
         * itself.
         */
        override fun areItemsTheSame(oldItem: IFavoriteContactModelView, newItem: IFavoriteContactModelView): Boolean =
            if (oldItem is FavoriteContactModelView && newItem is FavoriteContactModelView) {
                oldItem.contact.id == newItem.contact.id
            } else {
                oldItem == newItem
            }

        override fun areContentsTheSame(oldItem: IFavoriteContactModelView, newItem: IFavoriteContactModelView): Boolean =
            oldItem == newItem
    }

    companion object {
        private const val TYPE_CONTACT = 0
        private const val TYPE_REORDER = 1

        /** The label of the ordering screen the row opens. */
        private const val REORDER_LABEL_KEY = "ME_22"
    }
}
