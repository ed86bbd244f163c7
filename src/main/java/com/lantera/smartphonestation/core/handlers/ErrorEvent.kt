package com.lantera.smartphonestation.core.handlers

/**
 * A failure raised by a repository and shown or logged by the screen that collects it.
 */
data class ErrorEvent(val throwable: Throwable)
