/*
 * Matches rows of the favorite-contacts list for DiffUtil: contacts by id and headers by letter. A
 * contact and a header are never the same row.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactHeaderModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView

/**
 * Contacts are the same row by contact id, headers by letter.
 */
class FavoriteContactDiffUtil : DiffUtil.ItemCallback<IFavoriteContactModelView>() {

    override fun areItemsTheSame(oldItem: IFavoriteContactModelView, newItem: IFavoriteContactModelView): Boolean = when {
        oldItem is FavoriteContactModelView && newItem is FavoriteContactModelView -> oldItem.contact.id == newItem.contact.id
        oldItem is FavoriteContactHeaderModelView && newItem is FavoriteContactHeaderModelView -> oldItem.letter == newItem.letter
        else -> false
    }

    /**
     * Contents use data-class equality, so a contact whose favorite flag or contact data change is
     * redrawn while its row keeps its place.
     */
    override fun areContentsTheSame(oldItem: IFavoriteContactModelView, newItem: IFavoriteContactModelView): Boolean = oldItem == newItem
}
