// Stand-in for the vendor's PIMS client that the app's PimsBridge runs over (the car SDK, not served by any
// registry): no vehicle services are reachable, so every request is answered at once with an empty result
// (no status, no data), which the callers treat as a failure, and subscriptions end without updates.
package pims.bridge

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class PimsBridgeImpl(private val context: Context) : PimsBridge {

    private fun answer(completion: (Map<String, Any>) -> Unit): String {
        completion(emptyMap())
        return UUID.randomUUID().toString()
    }

    override fun initialize(params: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        answer(completion)
    }

    override fun get(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)

    override fun set(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)

    override fun subscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)

    override fun subscribe(action: String, params: Map<String, Any?>): Flow<Result<Any?>> = emptyFlow()

    override fun unSubscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)
}
