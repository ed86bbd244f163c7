/*
 * Turns an initialization state into a flow of results: only COMPLETED opens a bridge
 * subscription, any other state forwards nothing, and the caller's collector gets whatever is
 * produced.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.PimsInitializationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class InitStateFlowLambda(private val manager: PimsSessionManager, private val apiName: String, private val params: Map<String, Any?>) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>, state: PimsInitializationState) {
        val flow: Flow<Result<Any?>> = if (state == PimsInitializationState.COMPLETED) {
            channelFlow {
                SubscribeProducerLambda(manager, apiName, params).invoke(this)
            }
        } else {
            emptyFlow()
        }
        // emitAll suspends until the subscription channel closes, so this call stays open for as
        // long as the subscription lasts.
        collector.emitAll(flow)
    }
}
