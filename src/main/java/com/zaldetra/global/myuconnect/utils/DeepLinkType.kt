/*
 * Maps deep-link type strings to enum constants, ignoring case.
 */
package com.zaldetra.global.myuconnect.utils

enum class DeepLinkType(val value: String) {
    PROMO_MARKETPLACE(value = "PROMOMARKETPLACE"),
    DEFAULT(value = "default");

    companion object {
        fun fromValue(value: String?): DeepLinkType {
            // For example, "promomarketplace" gives PROMO_MARKETPLACE, while null or "other" gives
            // DEFAULT.
            return values().find { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
        }
    }
}
