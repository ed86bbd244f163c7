package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

/**
 * The web radio player's tabs, in the order its tab group shows them.
 */
enum class RadioPlayerTab {
    FAVORITES,
    RECOMMENDED,
    ALL
}
