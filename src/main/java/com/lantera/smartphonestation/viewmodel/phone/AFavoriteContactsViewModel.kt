package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.view.phone.modelview.FavoriteContactReorderModelView

/**
 * The favourite contacts of the phone screens: at least one must remain, at most
 * [MAX_FAVORITES]; each favourite keeps the number it is called on.
 */
abstract class AFavoriteContactsViewModel : ViewModel(), SpsKoinComponent {

    /** Each screen's view model resolves it through its own Koin provider. */
    protected abstract val contactRepository: ContactRepository

    /** The favourites last read from the repository. */
    protected var favorites: List<ContactItem> = emptyList()

    /**
     * The rows for [contacts]: each marked when it is a favourite, then the row opening the
     * ordering screen when there are favourites to order.
     */
    protected fun toRows(contacts: List<ContactItem>, favoriteContacts: List<ContactItem>): List<IFavoriteContactModelView> {
        favorites = favoriteContacts
        val rows = contacts.map { contact ->
            val favorite = favoriteContacts.firstOrNull { it.id == contact.id }
            FavoriteContactModelView(favorite ?: contact, isFavorite = favorite != null)
        }
        return if (favoriteContacts.size > 1) rows + FavoriteContactReorderModelView else rows
    }

    fun canRemoveFromFavorites(): Boolean = favorites.size > 1

    fun canAddToFavorites(): Boolean = favorites.size < MAX_FAVORITES

    /** A contact with several numbers joins the favourites through the number chooser. */
    fun isFavoriteDialogNeeded(item: FavoriteContactModelView): Boolean = !item.isFavorite && hasMultiplePhoneNumbers(item)

    fun hasMultiplePhoneNumbers(item: FavoriteContactModelView): Boolean = item.contact.numbers.size > 1

    fun getFavoriteNumber(item: FavoriteContactModelView): PhoneNumber? = item.contact.numbers.firstOrNull { it.isFavorite }

    /**
     * Takes the contact out of the favourites, or adds it with its only number; false, and nothing
     * changes, when it is the last favourite or the favourites are full.
     */
    fun updateFavorites(item: FavoriteContactModelView): Boolean {
        val others = favorites.filterNot { it.id == item.contact.id }
        val updated = when {
            item.isFavorite -> if (canRemoveFromFavorites()) others else return false
            !canAddToFavorites() -> return false
            else -> others + item.contact.copy(
                numbers = item.contact.numbers.mapIndexed { index, number -> number.copy(isFavorite = index == 0) }
            )
        }
        contactRepository.setFavoriteContacts(updated)
        return true
    }

    companion object {
        const val MAX_FAVORITES = 5
    }
}
