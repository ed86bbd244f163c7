package app.vehicle.session

import app.common.logging.Logger
import app.util.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher

// The call forms the vehicle session uses.

fun DispatcherProvider.io(): CoroutineDispatcher = ioDispatcher

fun Logger.warn(throwable: Throwable) = warn(throwable, throwable.message.orEmpty())
