/*
 * Filters every contact by the search text, ignoring case, and turns the matches into rows with
 * the favourites marked. A new value of the contacts, the favourites or the search rebuilds the
 * whole list.
 */
package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * All the phone's contacts whose name holds the searched text, each with its heart.
 */
class ContactManageFavoriteViewModel : AFavoriteContactsViewModel() {

    override val contactRepository: ContactRepository by lazy {
        ContactManageFavoriteContactRepositoryProvider(this, null, null).invoke() as ContactRepository
    }

    val searchMutableStateFlow = MutableStateFlow("")

    val contactModelViewList: LiveData<List<IFavoriteContactModelView>> by lazy {
        // toRows is given the full favourites list, not the filtered one, so the add and remove
        // limits still count favourites that the search hides.
        combine(contactRepository.contactsFlow, contactRepository.favoritesContactsFlow, searchMutableStateFlow) { contacts, favoriteContacts, search ->
            toRows(contacts.filter { it.name.contains(search, ignoreCase = true) }, favoriteContacts)
        }.asLiveData()
    }
}
