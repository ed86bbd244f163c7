package com.lantera.smartphonestation.core.handlers

/**
 * Whether an activity could be started.
 */
sealed class StartActivityResult {
    data object Success : StartActivityResult()

    /**
     * The activity could not be started, for example because the app is in the background.
     */
    data class Failure(val throwable: Throwable) : StartActivityResult()
}
