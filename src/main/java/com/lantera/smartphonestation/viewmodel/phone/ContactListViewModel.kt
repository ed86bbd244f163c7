package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.view.phone.modelview.FavoriteContactReorderModelView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

/**
 * The phone's contact list: every contact with its heart; the list opened for ordering
 * ([init] with isReorder) ends with the row opening the ordering screen.
 */
class ContactListViewModel : AFavoriteContactsViewModel() {

    override val contactRepository: ContactRepository by lazy {
        ContactListContactRepositoryProvider(this, null, null).invoke() as ContactRepository
    }

    private val isReorder = MutableStateFlow(false)

    /** The rows last shown, for the letter chooser and its scrolling. */
    private var rows: List<IFavoriteContactModelView> = emptyList()

    private val favoriteContactRows: LiveData<List<IFavoriteContactModelView>> by lazy {
        combine(contactRepository.contactsFlow, contactRepository.favoritesContactsFlow, isReorder) { contacts, favoriteContacts, reorder ->
            toRows(contacts, favoriteContacts).filter { reorder || it !is FavoriteContactReorderModelView }
        }.onEach { rows = it }.asLiveData()
    }

    fun init(isReorder: Boolean) {
        this.isReorder.value = isReorder
    }

    fun getFavoriteContactModelView(): LiveData<List<IFavoriteContactModelView>> = favoriteContactRows

    /** The first letters of the contacts' names, in the list's order. */
    val letters: List<String>
        get() = rows.filterIsInstance<FavoriteContactModelView>().mapNotNull { it.contact.name.firstOrNull()?.uppercase() }.distinct()

    /** The position of the first contact whose name starts with [letter], or -1. */
    fun findHeaderPosition(letter: String): Int =
        rows.indexOfFirst { it is FavoriteContactModelView && it.contact.name.startsWith(letter, ignoreCase = true) }
}
