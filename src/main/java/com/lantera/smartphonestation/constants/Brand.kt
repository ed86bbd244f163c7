package com.lantera.smartphonestation.constants

/**
 * Brand of the vehicle a link or a configuration is made for.
 */
enum class Brand {
    FIAT,
}
