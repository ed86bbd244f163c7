// Stand-in for the vendor's PIMS client that the app's PimsBridge runs over (the car SDK, not served by any
// registry): its initialization hands over to the PIMS host's stand-in (PluginHost), which loads the app's plugins;
// from then on get and set go to them through the app's router (a call no plugin registered fails as not supported).
// Before that, a request is answered at once with an empty result (no status, no data), which the callers treat as
// a failure; subscriptions end without updates.
package pims.bridge

import android.content.Context
import com.inetpsa.pims.core.v2.host.PluginHost
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class PimsBridgeImpl(private val context: Context) : PimsBridge {

    private fun answer(completion: (Map<String, Any>) -> Unit): String {
        completion(emptyMap())
        return UUID.randomUUID().toString()
    }

    override fun initialize(params: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        PluginHost.initialize(context, params, completion)
    }

    override fun get(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String =
        PluginHost.read(action, params, completion) ?: answer(completion)

    override fun set(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String =
        PluginHost.write(action, params, completion) ?: answer(completion)

    override fun subscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)

    override fun subscribe(action: String, params: Map<String, Any?>): Flow<Result<Any?>> = emptyFlow()

    override fun unSubscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String = answer(completion)
}
