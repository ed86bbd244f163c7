/*
 * Holders for the two kinds of row in the favorite-contacts list, a contact and a letter header,
 * which share one base type so one adapter can hold both. Each inflates its own layout into the
 * parent without attaching it and binds that view once. bind only copies model fields into the
 * views, so it can run again whenever RecyclerView recycles the holder.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingFavoriteContactBinding
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingFavoriteContactHeaderBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactHeaderModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView

/**
 * A row of the onboarding's favorite-contacts list.
 */
abstract class BaseOnboardingFavoriteContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * A contact: its name, checked when it is a favorite; a tap goes to the listener.
 */
class OnboardingFavoriteContactHolder(parent: ViewGroup) : BaseOnboardingFavoriteContactHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_favorite_contact, parent, false)
) {
    private val binding = SpsViewItemOnboardingFavoriteContactBinding.bind(itemView)

    fun bind(item: FavoriteContactModelView, listener: OnboardingFavoriteContactsAdapter.IOnboardingFavoriteContactsAdapter) {
        binding.contactName.text = item.contact.name
        // The check mark comes from the model, so the row shows the stored choice. The tap changes
        // nothing here and only hands the item to the listener.
        binding.contactName.isChecked = item.isFavorite
        // The listener is replaced on each bind, so a recycled row reports the item it shows now.
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}

/**
 * The letter above the contacts whose names start with it.
 */
class OnboardingFavoriteContactHeaderHolder(parent: ViewGroup) : BaseOnboardingFavoriteContactHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_favorite_contact_header, parent, false)
) {
    private val binding = SpsViewItemOnboardingFavoriteContactHeaderBinding.bind(itemView)

    fun bind(item: FavoriteContactHeaderModelView) {
        binding.headerLetter.text = item.letter
    }
}
