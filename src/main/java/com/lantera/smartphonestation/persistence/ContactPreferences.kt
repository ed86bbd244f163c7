/*
 * Holds two contact lists for observers: favorites, stored as Moshi JSON under one key in the
 * preferences from SharedPreferenceManager.get, and the full contact list, kept only in memory.
 * Assigning favoriteContacts serialises and saves the list, then pushes it into the favorites
 * StateFlow. Reading favoriteContacts parses the stored string again on every read.
 */
package com.lantera.smartphonestation.persistence

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.model.contact.ContactItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ContactPreferences
 *
 * Contains the operations to interact with preferences Content about user contact's information
 *
 * @param context use to get a SharedPreferences on user's apps settings
 */
class ContactPreferences(context: Context, private val commit: Boolean = false) {
    companion object {
        const val CONTACTS = "contacts"
    }

    private val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }

    /**
     * This field must stay above the favorites flow, which reads favoriteContacts during
     * construction; moshi and preferences are lazy, but this field is not.
     */
    private val type = Types.newParameterizedType(List::class.java, ContactItem::class.java)

    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    /**
     * Starts with whatever favorites are stored when the object is made.
     */
    private val _favoritesContactFlow = MutableStateFlow<List<ContactItem>>(favoriteContacts)

    val favoritesContactsStateFlow: StateFlow<List<ContactItem>>
        get() = _favoritesContactFlow

    /**
     * All contacts as last read from the contacts provider; held in memory, as they are read
     * again at each start.
     */
    private val _allContactsFlow = MutableStateFlow<List<ContactItem>>(emptyList())

    val allContactsStateFlow: StateFlow<List<ContactItem>>
        get() = _allContactsFlow

    fun setAllContacts(contacts: List<ContactItem>) {
        _allContactsFlow.value = contacts
    }

    var favoriteContacts: List<ContactItem>
        set(value) {
            // If serialisation throws, null is written, which removes the key, so a later read
            // gives an empty list.
            preferences.edit().apply {
                putString(CONTACTS, runCatching {
                    moshi.adapter<List<ContactItem>>(
                        type
                    ).toJson(value)
                }.getOrNull()

                )

                if (commit) {
                    commit()
                } else {
                    apply()
                }
            }

            // Runs after the write is committed or queued; a list equal to the current value is
            // not re-emitted by the StateFlow.
            _favoritesContactFlow.tryEmit(value)
        }
        get() {
            // A missing key reads as an empty string, which fails to parse and falls back to an
            // empty list.
            return runCatching {
                moshi.adapter<ArrayList<ContactItem>>(
                    type
                ).fromJson(preferences.getString(
                    CONTACTS,
                    ""
                ))
            }.getOrElse {
                arrayListOf()
            }!!
        }
}
