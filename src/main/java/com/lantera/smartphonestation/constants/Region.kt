package com.lantera.smartphonestation.constants

/**
 * Market region of the host app.
 */
enum class Region {
    EMEA,
    IAP,
    LATAM,
    NAFTA,
    ALL,
}
