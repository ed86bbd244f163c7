package com.lantera.smartphonestation.core.base.extensions.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A value fetched once by a suspending [fetcher] and kept until it is refreshed or invalidated.
 * As a flow it gives the cached value (fetching it first when there is none) and every later one.
 */
class SuspendCache<T>(
    private val dispatcher: CoroutineDispatcher,
    private val fetcher: suspend () -> T,
) : Flow<T> {

    /** Fetches on the IO dispatcher. */
    constructor(fetch: suspend () -> T) : this(Dispatchers.IO, fetch)

    private val mutex = Mutex()

    /** Events that make the cache fetch again, while it is collected. */
    private val externalTriggers = mutableListOf<Flow<Unit>>()

    /** Each event of [trigger] makes the cache fetch again while the cache is collected. */
    fun triggerOnExternal(trigger: Flow<Unit>) {
        externalTriggers += trigger
    }
    private val values = MutableSharedFlow<T>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The cached value, or null when there is none. */
    val value: T?
        get() = values.replayCache.firstOrNull()

    /** Replaces the cached value. */
    fun tryEmit(value: T): Boolean = values.tryEmit(value)

    /** Drops the cached value; the next read fetches again. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun invalidate() {
        values.resetReplayCache()
    }

    /** Drops the cached value, as [invalidate]. */
    fun clearCache() = invalidate()

    /** The cached value, fetched when there is none. */
    suspend fun getCachedOrFetch(): T = mutex.withLock {
        values.replayCache.firstOrNull() ?: fetchLocked()
    }

    /** Fetches anew, caches and returns the value. */
    suspend fun forceFetch(): T = mutex.withLock { fetchLocked() }

    /** Fetches anew and caches the value. */
    suspend fun forceRefresh() {
        forceFetch()
    }

    private suspend fun fetchLocked(): T = withContext(dispatcher) { fetcher() }.also { values.emit(it) }

    override suspend fun collect(collector: FlowCollector<T>) {
        if (values.replayCache.isEmpty()) getCachedOrFetch()
        coroutineScope {
            if (externalTriggers.isNotEmpty()) {
                launch { externalTriggers.toList().merge().collect { forceRefresh() } }
            }
            values.collect(collector)
        }
    }
}

fun <T> suspendCache(dispatcher: CoroutineDispatcher, fetcher: suspend () -> T): SuspendCache<T> =
    SuspendCache(dispatcher, fetcher)
