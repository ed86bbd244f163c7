/*
 * Flow and coroutine helpers of the SDK: lifecycle-bound collection, pairing with the previous
 * value, throttling, timed waits, tickers and parallel mapping.
 */
package com.lantera.smartphonestation.core.base.extensions.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Collects while [owner] is at least in [minActiveState]; collection stops below it and restarts above. */
fun <T> Flow<T>.collectOnLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(minActiveState) {
        collect { action(it) }
    }
}

/** [collectOnLifecycle] from STARTED, with the action named collector. */
fun <T> Flow<T>.collectOnLifecycle(
    owner: LifecycleOwner,
    collector: suspend (T) -> Unit,
): Job = collectOnLifecycle(owner, Lifecycle.State.STARTED, collector)

/** [collectOnLifecycle] with the flow given as first argument. */
@JvmName("collectFlowOnLifecycle")
fun <T> collectOnLifecycle(
    flow: Flow<T>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = flow.collectOnLifecycle(owner, minActiveState, action)

/** Like [collectOnLifecycle], cancelling the previous action when a new value comes. */
fun <T> Flow<T>.collectLatestOnLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(minActiveState) {
        collectLatest { action(it) }
    }
}

/** [collectLatestOnLifecycle] from STARTED, with the action as second argument (also a function reference). */
@JvmName("collectLatestOnStartedLifecycle")
fun <T> Flow<T>.collectLatestOnLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectLatestOnLifecycle(owner, Lifecycle.State.STARTED, action)

/** Null lists become empty ones. */
fun <T> Flow<List<T>?>.orEmpty(): Flow<List<T>> = map { it.orEmpty() }

/** Each value paired with the one before it (null for the first). */
fun <T> Flow<T>.withPrevious(): Flow<Pair<T?, T>> = flow {
    var previous: T? = null
    collect { value ->
        emit(previous to value)
        previous = value
    }
}

/**
 * Passes a value on, then drops the following ones until the pause [durationMillis] gives for
 * the passed value has gone by.
 */
fun <T> Flow<T>.throttle(durationMillis: (T) -> Long): Flow<T> = flow {
    var nextAllowedTime = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        if (now >= nextAllowedTime) {
            nextAllowedTime = now + durationMillis(value)
            emit(value)
        }
    }
}

/** The first value matching [predicate] (any value by default), or null when none comes within [timeoutMillis]. */
suspend fun <T> Flow<T>.first(timeoutMillis: Long, predicate: suspend (T) -> Boolean = { true }): T? =
    withTimeoutOrNull(timeoutMillis) { firstOrNull(predicate) }

/** Suspends until the flow gives a value matching [predicate]. */
suspend fun <T> Flow<T>.conditionalAwait(predicate: suspend (T) -> Boolean) {
    filter(predicate).first()
}

/** True while every condition is true. */
fun combineConditionsFlow(vararg conditions: Flow<Boolean>): Flow<Boolean> =
    combine(conditions.toList()) { values -> values.all { it } }

/** Emits Unit now and then every [periodMillis]. */
fun tickerFlow(periodMillis: Long): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        delay(periodMillis)
    }
}

/** Maps every element in its own coroutine and waits for all of them. */
suspend fun <T, R> Iterable<T>.parallelMap(transform: suspend (T) -> R): List<R> = coroutineScope {
    map { async { transform(it) } }.awaitAll()
}

/** The block's result, or null (logged) when it throws. */
suspend fun <T> runSafely(block: suspend () -> T): T? = runCatching { block() }.onFailure {
    currentCoroutineContext().ensureActive()
    SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", it.stackTraceToString())
}.getOrNull()
