package com.lantera.smartphonestation.core.common

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of events: each value goes to the collectors present when it is emitted, and none is kept
 * for later ones. tryEmit never fails (a slow collector loses the oldest value).
 */
@Suppress("FunctionName")
fun <T> PublisherFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
