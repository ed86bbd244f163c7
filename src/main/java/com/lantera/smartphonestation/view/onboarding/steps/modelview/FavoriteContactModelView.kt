package com.lantera.smartphonestation.view.onboarding.steps.modelview

import com.lantera.smartphonestation.model.contact.ContactItem

/**
 * A row of a favorite-contacts list: a contact or a letter header.
 */
interface IFavoriteContactModelView

/**
 * A contact of the list; [isFavorite] when the user chose it.
 */
data class FavoriteContactModelView(
    val contact: ContactItem,
    val isFavorite: Boolean
) : IFavoriteContactModelView

/**
 * The header of the contacts whose names start with [letter].
 */
data class FavoriteContactHeaderModelView(
    val letter: String
) : IFavoriteContactModelView
