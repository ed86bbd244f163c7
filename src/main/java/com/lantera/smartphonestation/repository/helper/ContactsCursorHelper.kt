/*
 * Reads the phone rows of the contacts provider and folds them into one RawContact per contact id.
 * Each provider row is one phone number, so a contact with three numbers arrives as three rows. A
 * LinkedHashMap keyed by contact id merges those rows and keeps each contact in the order its
 * first row came. getAllContacts runs the query with no filter, while findContactById binds the id
 * as a selection argument and keeps the first result. A null cursor gives an empty list. A contact
 * whose every number is null never appears.
 */
package com.lantera.smartphonestation.repository.helper

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * Reads the contacts that have phone numbers from the contacts provider, one query on the phone
 * rows, grouped by contact.
 */
object ContactsCursorHelper {

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so this order does not matter, but
     * every column read below must be listed here.
     */
    private val PROJECTION = arrayOf(
        Phone.CONTACT_ID,
        Phone.DISPLAY_NAME,
        Phone.TYPE,
        Phone.NUMBER,
        Phone.PHOTO_URI
    )

    fun getAllContacts(contentResolver: ContentResolver): List<RawContact> =
        queryContacts(contentResolver, null, null)

    fun findContactById(contentResolver: ContentResolver, id: Long): RawContact? =
        queryContacts(contentResolver, "${Phone.CONTACT_ID} = ?", arrayOf(id.toString())).firstOrNull()

    private fun queryContacts(
        contentResolver: ContentResolver,
        selection: String?,
        selectionArgs: Array<String>?
    ): List<RawContact> {
        val contacts = LinkedHashMap<Long, RawContact>()
        contentResolver.query(Phone.CONTENT_URI, PROJECTION, selection, selectionArgs, null)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(Phone.CONTACT_ID)
            val nameColumn = cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)
            val typeColumn = cursor.getColumnIndexOrThrow(Phone.TYPE)
            val numberColumn = cursor.getColumnIndexOrThrow(Phone.NUMBER)
            val photoColumn = cursor.getColumnIndexOrThrow(Phone.PHOTO_URI)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                // A row without a number is skipped before the contact is created, so it adds
                // neither an entry nor a name.
                val number = cursor.getString(numberColumn) ?: continue
                val phoneNumber = RawPhoneNumber(RawPhoneNumber.Type.fromProviderType(cursor.getInt(typeColumn)), number)
                // Name and photo come from the contact's first row only. Later rows of the same id
                // only add numbers.
                val contact = contacts[id] ?: RawContact(
                    id = id,
                    name = cursor.getString(nameColumn),
                    phoneNumbers = emptyList(),
                    photoUri = cursor.getString(photoColumn)
                )
                // RawContact is immutable, so each row stores a copy with one more number. For
                // example, rows (7, HOME, "1") and (7, MOBILE, "2") end as one contact 7 holding
                // both numbers in that order.
                contacts[id] = contact.copy(phoneNumbers = contact.phoneNumbers + phoneNumber)
            }
        }
        return contacts.values.toList()
    }
}
