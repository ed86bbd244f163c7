/*
 * Feeds each result of the session's vehicle flow to SubscribeEventCollector; collectLatest
 * cancels an unfinished handler when a newer result arrives.
 */
package app.data.repository

import kotlinx.coroutines.flow.collectLatest

/**
 * Loop that subscribe to connectionAndEvent
 */
internal suspend fun PimsSessionManager.ConnectionEventLoop() {
    with(SubscribeEventCollector) {
        getVehicleFlowFor(this@ConnectionEventLoop)
            .collectLatest { invokeResult(it) }
    }
}
