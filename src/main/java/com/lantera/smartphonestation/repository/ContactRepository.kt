/*
 * Keeps a copy of the device's phone contacts in ContactPreferences and exposes them as flows,
 * gated on the READ_CONTACTS permission. On construction, a collector launched in the process
 * lifecycle scope reloads all contacts from the provider once, then again after each provider
 * change. After each reload it stores the contacts and prunes the stored favorites to those that
 * still exist and have numbers. contactsFlow reads the stored list back sorted by name, and only
 * while the permission is granted. The suspend lookups bypass the stored copy and query the
 * provider directly on the default dispatcher.
 */
package com.lantera.smartphonestation.repository

import android.content.ContentResolver
import android.provider.ContactsContract
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.registerObserver
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.NumberType
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.persistence.ContactPreferences
import com.lantera.smartphonestation.repository.helper.ContactsCursorHelper
import com.lantera.smartphonestation.repository.helper.RawContact
import com.lantera.smartphonestation.repository.helper.RawPhoneNumber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import org.koin.core.component.inject

/**
 * Repository for Android phone contacts.
 */

class ContactRepository(
        private val contentResolver: ContentResolver,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) :
        SpsKoinComponent {

    private val permissionManager: SpsPermissionManager by inject()
    val preferences: ContactPreferences by inject()

    init {
        // keeps the stored contacts in sync with the contacts provider while the permission is granted
        permissionManager.isGrantedFlow(PERMISSION).flatMapLatest { isGranted ->
            if (isGranted) {
                // mapLatest cancels a reload still in progress when another change arrives, so
                // only the newest provider state is written.
                contactsProviderUpdatesFlow.mapLatest {
                    val newContacts = withContext(defaultDispatcher) {
                        ContactsCursorHelper
                                .getAllContacts(contentResolver)
                                .map { rawContact -> rawContact.toContactItem() }
                    }
                    preferences.setAllContacts(newContacts)
                    val favoritesContacts = preferences.favoriteContacts
                    // Each favorite is replaced by its fresh copy from the new list, or dropped if
                    // its id is gone or it has no numbers. For example, favorites with ids [1, 2],
                    // after contact 2 is deleted, become [fresh 1].
                    val updatedFavoritesContacts = favoritesContacts.mapNotNull { favoriteContact ->
                        newContacts.find { contact -> contact.id == favoriteContact.id }?.takeIf { contact -> contact.numbers.isNotEmpty() }
                    }
                    // List equality skips rewriting the favorites when the reload changed none of
                    // them.
                    if (updatedFavoritesContacts != favoritesContacts) {
                        preferences.favoriteContacts = updatedFavoritesContacts
                    }
                }
            } else {
                // While the permission is denied this emits once and reloads stop. The stored
                // contacts are kept, and contactsFlow masks them with an empty list.
                flowOf(Unit)
            }
        }.launchIn(ProcessLifecycleOwner.get().lifecycleScope)
    }

    /**
     * Sorting is applied on every emission of the stored list. distinctUntilChanged drops
     * consecutive equal lists, such as two empty lists from successive denied states.
     */
    val contactsFlow: Flow<List<ContactItem>>
        get() = permissionManager.isGrantedFlow(PERMISSION).flatMapLatest { isGranted ->
            if (isGranted) {
                preferences.allContactsStateFlow
                        .map { contacts -> contacts.sortedWith(DEFAULT_COMPARATOR) }
            } else {
                flowOf(emptyList())
            }
        }.distinctUntilChanged()

    val favoritesContactsFlow: Flow<List<ContactItem>>
        get() = preferences.favoritesContactsStateFlow

    fun setFavoriteContacts(contacts: List<ContactItem>) {
        preferences.favoriteContacts = contacts
    }

    fun hasFavoriteContacts(): Boolean = preferences.favoriteContacts.isNotEmpty()

    val contactsProviderUpdatesFlow: Flow<Boolean>
        get() = merge(
                // initial emission so the contacts are loaded once before any provider change
                flowOf(true),
                contentResolver.registerObserver(ContactsContract.Data.CONTENT_URI) { true }
        )

    /**
     * For each favorite, a fresh provider lookup decides the outcome: missing contacts are
     * dropped, unchanged ones are kept as given, and changed ones are replaced. Unlike the
     * background reload, contacts without numbers are not dropped here. Without the permission the
     * whole result is empty.
     */
    suspend fun checkFavoriteContactChanges(favoriteContacts: List<ContactItem>): List<ContactItem> {
        return withContext(defaultDispatcher) {
            if (permissionManager.isGranted(PERMISSION)) {
                favoriteContacts.mapNotNull { contact ->
                    val updatedContact = findContactById(contact.id)
                    when {
                        updatedContact == null -> null
                        updatedContact == contact -> contact
                        else -> updatedContact
                    }
                }
            } else {
                emptyList()
            }
        }
    }

    /**
     * Returns null both when the permission is missing and when the provider has no contact with
     * this id.
     */
    suspend fun findContactById(id: Long): ContactItem? {
        return withContext(defaultDispatcher) {
            if (permissionManager.isGranted(PERMISSION)) {
                ContactsCursorHelper.findContactById(contentResolver, id)?.toContactItem()
            } else {
                null
            }
        }
    }

    /**
     * Requires id and name to be non-null, since !! throws otherwise. Any number type other than
     * HOME, MOBILE and WORK maps to OTHER.
     */
    fun RawContact.toContactItem(): ContactItem = ContactItem(
            id = this.id!!,
            name = this.name!!,
            numbers = this.phoneNumbers.map { number ->
                PhoneNumber(
                        type = when (number.type) {
                            RawPhoneNumber.Type.HOME -> NumberType.HOME
                            RawPhoneNumber.Type.MOBILE -> NumberType.MOBILE
                            RawPhoneNumber.Type.WORK -> NumberType.WORK
                            else -> NumberType.OTHER
                        },
                        number = number.number
                )
            },
            photoUri = this.photoUri
    )

    companion object {
        const val PERMISSION = android.Manifest.permission.READ_CONTACTS
        // Compares names ignoring case, so "alice" sorts before "Bob".
        val DEFAULT_COMPARATOR = compareBy<ContactItem, String>(String.CASE_INSENSITIVE_ORDER)
        { contact -> contact.name }

        // Each number type maps to its own label key, which LabelManager resolves to the label
        // text.
        fun getNumberTypeLabel(numberType: NumberType): String = LabelManager.getLabel(
                when (numberType) {
                    NumberType.MOBILE -> "PP_06"
                    NumberType.WORK -> "PP_07"
                    NumberType.HOME -> "PP_08"
                    NumberType.OTHER -> "PP_09"
                }
        )
    }
}
