/*
 * Shows only the stored favourites as rows: the favourites list is passed to toRows as both the
 * contacts and the favourites, so every row comes out marked as a favourite.
 */
package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import kotlinx.coroutines.flow.map

/**
 * The phone's favourite contacts screen: the favourites, each with its heart.
 */
class ContactConfigureViewModel : AFavoriteContactsViewModel() {

    override val contactRepository: ContactRepository by lazy {
        ContactConfigureContactRepositoryProvider(this, null, null).invoke() as ContactRepository
    }

    /**
     * Lazy, so the repository is first resolved when the screen observes; with two or more
     * favourites the list ends with the ordering row.
     */
    val favoriteContactModelView: LiveData<List<IFavoriteContactModelView>> by lazy {
        contactRepository.favoritesContactsFlow.map { favoriteContacts -> toRows(favoriteContacts, favoriteContacts) }.asLiveData()
    }
}
