package com.lantera.smartphonestation.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One number of a [ContactItem]; isFavorite marks the number chosen among the favorites.
 */
@Parcelize
data class PhoneNumber(
    val type: NumberType,
    val number: String,
    val isFavorite: Boolean = false
) : Parcelable
