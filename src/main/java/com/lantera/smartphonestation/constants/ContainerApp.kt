package com.lantera.smartphonestation.constants

/**
 * Host app the SDK is embedded in.
 */
enum class ContainerApp {
    GMA,
}
