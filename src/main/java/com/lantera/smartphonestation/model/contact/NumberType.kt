package com.lantera.smartphonestation.model.contact

/**
 * The kinds of phone number the app labels; the provider's other kinds are OTHER.
 */
enum class NumberType {
    HOME,
    MOBILE,
    WORK,
    OTHER
}
