package com.lantera.smartphonestation.core.handlers

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Collects the failures of a feature as [ErrorEvent]s on [errorSharedFlow], from coroutines launched
 * with [coroutineExceptionHandler] or from blocks run through [catch]. An event is dropped when no
 * one collects it.
 */
open class ErrorEventHandler {

    val errorSharedFlow: MutableSharedFlow<ErrorEvent> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorSharedFlow.tryEmit(ErrorEvent(throwable))
    }

    /** Runs [block]; a failure other than cancellation becomes an [ErrorEvent] instead of propagating. */
    suspend fun catch(block: suspend () -> Unit) {
        try {
            block()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            errorSharedFlow.emit(ErrorEvent(throwable))
        }
    }
}
