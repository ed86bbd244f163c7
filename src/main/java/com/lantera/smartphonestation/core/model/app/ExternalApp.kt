package com.lantera.smartphonestation.core.model.app

import com.lantera.smartphonestation.core.base.interfaces.IApp

/**
 * An app installed on the phone that the SDK can open: its package, what kind of app it is,
 * whether it needs the e-routes feature ([isHacas]), whether it is a default favourite, the brands
 * it is offered for (all when none are named) and the deep link that opens navigation in it.
 */
data class ExternalApp(
    override val packageName: String,
    val type: Type = Type.OTHER,
    val isHacas: Boolean = false,
    val isDefault: Boolean = false,
    val brands: List<String>? = null,
    val deepLinkAction: String? = null,
) : IApp {

    /** The kinds of app the SDK tells apart. */
    enum class Type { MUSIC, NAVIGATION, OTHER }

    /** Whether the app is offered for [brand]: an app that names no brands is offered for all. */
    fun isAvailableForBrand(brand: String?): Boolean =
        brands.isNullOrEmpty() || brands.any { it.equals(brand, ignoreCase = true) }
}
