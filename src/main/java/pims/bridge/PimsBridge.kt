package pims.bridge

import kotlinx.coroutines.flow.Flow

/**
 * The app's bridge to the vehicle's PIMS services: one-shot reads ([get]) and writes ([set]), subscriptions
 * (as a flow, or through a completion per update) and the set-up of the client ([initialize]). Each answer is
 * a map (status, data or error) handed to the completion; the calls return the request's id.
 */
interface PimsBridge {

    fun initialize(params: Map<String, Any>, completion: (Map<String, Any>) -> Unit)

    fun get(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String

    fun set(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String

    fun subscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String

    fun subscribe(action: String, params: Map<String, Any?>): Flow<Result<Any?>>

    fun unSubscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String
}
