// Stand-in for the vendor PIMS core SDK's host (the program that loads the app's plugins; not served by any registry, not
// rebuilt): when the PIMS client is initialized it loads the plugins through the app's own router, each connected with the
// start-up parameters the app hands the client; the client's reads and writes then go to them through that router. The
// vendor's bundled configuration is not available: its one service names the plugins the app's ComponentRegistry makes,
// in that registry's order.
package com.inetpsa.pims.core.v2.host

import android.content.Context
import app.command.error.ErrorMapper
import app.sdk.services.ApiRouter
import app.sdk.services.CommandRouter
import com.inetpsa.mmx.foundation.tools.CommandStatus
import com.inetpsa.pims.core.v2.models.ConfigurationComponent
import com.inetpsa.pims.core.v2.models.ConfigurationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PluginHost {

    private const val SERVICE = "PIMS"

    /** The plugins of app.sdk.services.ComponentRegistry, by the names it makes them under. */
    private val COMPONENTS = listOf(
        "PIMSVehicleMedia",
        "PIMSO2X",
        "PIMSVehicleInformation",
        "PIMSTokenManager",
        "PIMSBasicAuthentication",
        "PIMSBTConnectivity"
    )

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** The router of the last initialization; its plugins answer the API calls they registered. */
    @Volatile
    var router: ApiRouter? = null
        private set

    /**
     * Loads the plugins (those of an earlier initialization are released first) and answers SUCCEEDED, or FAILED with
     * the error of the first plugin that could not be loaded.
     */
    fun initialize(context: Context, parameters: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        val configuration = ConfigurationService(SERVICE, COMPONENTS.map { ConfigurationComponent(it) })
        router?.reset()
        val loading = CommandRouter(context.applicationContext, configuration)
        router = loading
        scope.launch {
            val error = loading.findComponent(context.applicationContext, parameters)
            completion(
                if (error == null) {
                    mapOf("status" to CommandStatus.SUCCEEDED.name)
                } else {
                    mapOf("status" to CommandStatus.FAILED.name, "error" to ErrorMapper.map(error))
                }
            )
        }
    }

    /** A read of [api] through the loaded plugins' router; null when no initialization loaded them. */
    fun read(api: String, parameters: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String? =
        router?.sendRequest(api, parameters.withoutNulls()) { completion(it ?: emptyMap()) }

    /** A write of [api] through the loaded plugins' router; null when no initialization loaded them. */
    fun write(api: String, parameters: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String? =
        router?.sendDirect(api, parameters.withoutNulls()) { completion(it ?: emptyMap()) }

    /** The entries that hold a value: the plugins take no null parameter. */
    private fun Map<String, Any?>?.withoutNulls(): Map<String, Any> =
        orEmpty().entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
