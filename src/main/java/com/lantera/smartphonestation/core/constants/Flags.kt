package com.lantera.smartphonestation.core.constants

/**
 * Global switches of the SDK, set by SmartphoneStation.init from the environment and the
 * init config.
 */
object Flags {
    /** True in the production environment. */
    var IS_RELEASE_PRODUCTION: Boolean = true

    var IS_DEV_LOG_ENABLED: Boolean = false

    /** Allows plain HTTP URLs (e.g. web radio streams). */
    var IS_HTTP_ENABLED: Boolean = false

    /** Read the vehicle list, labels and apps only from the bundled files, never from the network. */
    var IS_ONLY_LOCAL_VEHICLES: Boolean = false
    var IS_ONLY_LOCAL_LABELS: Boolean = false
    var IS_ONLY_LOCAL_APPS: Boolean = false
}
