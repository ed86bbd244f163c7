package com.lantera.smartphonestation.core.view.loading

/**
 * Runs [task] while this handler shows the loading indicator, with the default delays; the
 * receiver form of [withLoading].
 */
suspend fun <T> LoadingHandler.withLoading(task: suspend () -> T): T =
    withLoading(handler = this, task = task)
