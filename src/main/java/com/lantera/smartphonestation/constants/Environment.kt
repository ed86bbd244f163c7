package com.lantera.smartphonestation.constants

/**
 * Back-end environment the SDK runs against.
 */
enum class Environment {
    PRODUCTION,
    PREPRODUCTION,
    INTEGRATION,
}
