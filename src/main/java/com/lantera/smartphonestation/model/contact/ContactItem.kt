package com.lantera.smartphonestation.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A phone contact with its numbers, as stored in the contact preferences (serialized with Moshi)
 * and passed to the number screens in a Bundle.
 */
@Parcelize
data class ContactItem(
    val id: Long,
    val name: String,
    val numbers: List<PhoneNumber>,
    val photoUri: String? = null
) : Parcelable
