/*
 * Holds a working copy of the favourite contacts that the ordering screen reorders in memory; only
 * save writes it back to the repository. The copy is a single snapshot taken when the view model
 * is created, so later changes in the repository do not reach it.
 */
package com.lantera.smartphonestation.viewmodel.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.repository.ContactRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The favourite contacts in the order the user drags them into; [save] stores that order.
 */
class PhoneSettingsViewModel : ViewModel(), SpsKoinComponent {

    private val contactRepository: ContactRepository by lazy {
        PhoneSettingsContactRepositoryProvider(this, null, null).invoke() as ContactRepository
    }

    private val _favoriteContactModelView = MutableLiveData<List<ContactItem>>()
    val favoriteContactModelView: LiveData<List<ContactItem>> = _favoriteContactModelView

    init {
        viewModelScope.launch {
            // first() takes one value and stops collecting; until it arrives the value is null and
            // save stores nothing.
            _favoriteContactModelView.value = contactRepository.favoritesContactsFlow.first()
        }
    }

    /**
     * Moves the contact at [fromPosition] to [toPosition].
     */
    fun updatePosition(fromPosition: Int, toPosition: Int) {
        val contacts = _favoriteContactModelView.value.orEmpty().toMutableList()
        // Removing before inserting shifts the later indices: moving 0 to 2 in [A, B, C, D]
        // removes A to give [B, C, D], then inserts at 2 to give [B, C, A, D].
        contacts.add(toPosition, contacts.removeAt(fromPosition))
        _favoriteContactModelView.value = contacts
    }

    fun save() {
        _favoriteContactModelView.value?.let(contactRepository::setFavoriteContacts)
    }
}
