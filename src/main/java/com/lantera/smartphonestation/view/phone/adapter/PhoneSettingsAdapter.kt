/*
 * Lists the favourite contacts of the phone settings with a drag handle each, reusing the
 * onboarding's sort holder. Each ContactItem is wrapped as a favourite for that holder. A touch on
 * the handle hands the holder to startDrag, which the caller can use to start a drag.
 */
package com.lantera.smartphonestation.view.phone.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingSortContactsAdapter
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingSortContactsHolder
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView

/**
 * The favourite contacts of the phone settings, each with a handle whose touch calls [startDrag].
 */
class PhoneSettingsAdapter(
    private val startDrag: (RecyclerView.ViewHolder) -> Unit
) : ListAdapter<ContactItem, OnboardingSortContactsHolder>(ContactItemDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingSortContactsHolder =
        OnboardingSortContactsHolder(parent)

    override fun onBindViewHolder(holder: OnboardingSortContactsHolder, position: Int) {
        // The holder reads only the contact's name, so isFavorite does not change what is shown.
        holder.bind(
            FavoriteContactModelView(getItem(position), isFavorite = true),
            OnboardingSortContactsAdapter.IOnboardingSortContactsAdapter { startDrag(it) }
        )
    }

    private class ContactItemDiffUtil : DiffUtil.ItemCallback<ContactItem>() {
        /**
         * Rows match by contact id and are redrawn when any field changes.
         */
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem
    }
}
