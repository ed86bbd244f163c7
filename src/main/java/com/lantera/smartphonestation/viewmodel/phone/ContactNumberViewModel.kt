package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.repository.ContactRepository
import kotlinx.coroutines.flow.flow

/**
 * The numbers of one contact, each marked when it is the contact's favourite number, and the
 * heart that makes a number the favourite one (or, on the favourite number, takes the contact out
 * of the favourites).
 */
class ContactNumberViewModel(val contactItem: ContactItem) : ViewModel(), SpsKoinComponent {

    private val contactRepository: ContactRepository by lazy {
        ContactNumberContactRepositoryInject(this, null, null).invoke() as ContactRepository
    }

    var favorites: List<ContactItem> = emptyList()

    /** Set by each favourites list: at least one favourite must remain. */
    var canRemoveFromFavorites: Boolean = false

    /** Set by each favourites list: at most five favourites. */
    var canAddToFavorites: Boolean = false

    val contact: LiveData<ContactItem> = flow {
        contactRepository.favoritesContactsFlow.collect(ContactNumberFavoritesCollector(this, this@ContactNumberViewModel))
    }.asLiveData()

    /**
     * False, and nothing changes, when the contact would leave the favourites while it is the
     * last one, or join them while they are full.
     */
    fun updateFavoritePhoneNumber(number: String): Boolean {
        val favorite = favorites.firstOrNull { it.id == contactItem.id }
        val isFavoriteNumber = favorite?.numbers?.any { it.number == number && it.isFavorite } == true
        val others = favorites.filterNot { it.id == contactItem.id }
        val updated = when {
            isFavoriteNumber -> if (canRemoveFromFavorites) others else return false
            favorite == null && !canAddToFavorites -> return false
            else -> others + contactItem.copy(numbers = contactItem.numbers.map { it.copy(isFavorite = it.number == number) })
        }
        contactRepository.setFavoriteContacts(updated)
        return true
    }

    companion object {
        fun factory(contactItem: ContactItem): ViewModelProvider.Factory = viewModelFactory {
            initializer { ContactNumberViewModel(contactItem) }
        }
    }
}
