package com.lantera.smartphonestation.core.common

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow that keeps its latest value like a StateFlow but starts without one: collectors wait for
 * the first emission. tryEmit never fails (the oldest value is dropped).
 */
@Suppress("FunctionName")
fun <T> MutableStateNoDefaultFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
