@file:JvmName("LoadingHandlerKt")

package com.lantera.smartphonestation.core.view.loading

import com.lantera.smartphonestation.core.base.extensions.atomicBoolean
import com.lantera.smartphonestation.core.base.extensions.getValue
import com.lantera.smartphonestation.core.base.extensions.setValue

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Executes a suspending task while automatically managing a loading indicator.
 */
suspend fun <T> withLoading(
    handler: LoadingHandler,
    tag: String = System.nanoTime().toString(),
    loadingDelay: Long = LoadingHandler.DEFAULT_LOADING_DELAY,
    minLoadingTime: Long = LoadingHandler.DEFAULT_MIN_LOADING_TIME,
    task: suspend () -> T
): T {
    // The task runs as a one-item flow; first() returns its result and rethrows its exception.
    return flow { emit(task()) }
        .withLoadingUntilFirst(handler, tag, loadingDelay, minLoadingTime)
        .first()
}

/**
 * Extension function for a [Flow] that shows a loading indicator until
 * the first item is received.
 *
 * @param loadingHandler The loading manager.
 * @param tag A unique identifier for this loading step.
 * @param loadingDelay The delay in milliseconds before showing the loading indicator.
 * If the flow emits an item before this delay, the indicator
 * will not be shown. Prevents the "flash" effect on fast operations.
 * @param minLoadingTime The minimum duration in milliseconds the loading indicator
 * must be visible once shown. Prevents the "jitter" effect
 * on extremely fast operations that just crossed the delay window.
 */
fun <T> Flow<T>.withLoadingUntilFirst(
    loadingHandler: LoadingHandler,
    tag: String = System.nanoTime().toString(),
    loadingDelay: Long = LoadingHandler.DEFAULT_LOADING_DELAY,
    minLoadingTime: Long = LoadingHandler.DEFAULT_MIN_LOADING_TIME,
): Flow<T> {
    return channelFlow {
        var hasEmitted by atomicBoolean(false)
        // Zero means the loader was never shown; both hide paths check it so a hide only follows a
        // show.
        var loadingStartedAt = 0L

        launch {
            this@withLoadingUntilFirst.collect {
                // Only the first item affects the loader; later items are just forwarded.
                if (!hasEmitted) {
                    // Mark that we've received an emission
                    // This will prevent the loading UI from showing if it hasn't already.
                    hasEmitted = true

                    // If the loading UI was shown, enforce a minimum visibility time.
                    if (minLoadingTime > 0 && loadingStartedAt > 0) {
                        val loadingDuration = System.currentTimeMillis() - loadingStartedAt
                        // For example, shown 200 ms before the first item with minLoadingTime 500
                        // leaves 300 ms to wait, and that item is forwarded only afterwards.
                        val timeLeftToWait = minLoadingTime - loadingDuration
                        if (timeLeftToWait > 0) {
                            delay(timeLeftToWait)
                        }
                        loadingHandler.hideLoading(tag)
                    }
                }
                // Forward the item without suspending.
                trySend(it)
            }
        }

        launch {
            delay(loadingDelay)
            // If an item arrived within loadingDelay, the loader is never shown.
            if (!hasEmitted) {
                loadingHandler.showLoading(tag)
                loadingStartedAt = System.currentTimeMillis()
            }
        }

        // Keep the channel open until the collector cancels; then hide the loader
        // if it was shown but nothing was emitted.
        awaitClose {
            // Covers cancellation before any item, which would otherwise leave the tag counted.
            if (!hasEmitted && loadingStartedAt > 0) {
                loadingHandler.hideLoading(tag)
            }
        }
    }
}
