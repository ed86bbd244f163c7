/*
 * Registers a bridge subscription whose callbacks feed the producer channel, then suspends in
 * awaitClose so the channel stays open until its collector cancels.
 */
package app.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SubscribeProducerLambda(private val manager: PimsSessionManager, private val apiName: String, private val params: Map<String, Any?>) {
    suspend operator fun invoke(scope: ProducerScope<Result<Any?>>) {
        val bridge = manager.getBridge()
        bridge.subscribe(apiName, params, SubscribeResultHandler(apiName, params, scope))
        scope.awaitClose(CloseChannelLogger(apiName, params))
    }
}
