/*
 * Reports the status of requested vehicle services to a callback. queryServices checks that the
 * parameters are non-empty and hold a services list, drops duplicate names, then looks up a
 * connectivity handler per name and collects one status per name in a shared map. The success
 * callback fires once that map holds an entry for every name, which may happen inside request
 * callbacks after the method has returned. Failures go through failureCommand. The JSON returned
 * comes from the prepared command, not from what the callback receives.
 */
package app.sdk.services

import app.command.connectivity.BaseConnectivityHandler
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.common.logging.Logger
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import app.command.error.ParamErrors
import com.inetpsa.pims.core.v2.models.ServiceStatus
import com.inetpsa.pims.core.v2.tools.failureCommand
import com.inetpsa.pims.core.v2.tools.successCommand
import com.inetpsa.pims.core.v2.tools.extensions.asServiceStatus

// Throws when the key is absent or blank, or when its value is not of type T
private inline fun <reified T> require(map: Map<String, Any?>?, key: String) {
    if (map == null || map.isEmpty() || !map.containsKey(key)) {
        throw ParamErrors.missingParameter(key)
    }
    if (map[key] !is T) {
        throw ParamErrors.invalidParameter(key)
    }
    if (map[key] is String && (map[key] as String).isBlank()) {
        throw ParamErrors.missingParameter(key)
    }
    if (map[key] !is T) {
        throw ParamErrors.missingParameter(key)
    }
}

internal class VehicleServicesCommand(private val services: List<BaseConnectivityHandler>?) {

    /** The router's form: its callback takes the response without null values. */
    @JvmName("queryServicesForRouter")
    fun queryServices(parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String =
        queryServices(parameters) { response: Map<String, Any?> ->
            callback(response.filterValues { it != null }.mapValues { it.value!! })
        }

    fun queryServices(parameters: Map<String, Any>, callback: (Map<String, Any?>) -> Unit): String {

        val eventName = AnalyticsEventName("pims.vehicle.services")
        val command = BaseCommand(
            eventName = eventName,
            commandMode = CommandMode.ReadMode,
            params = parameters
        ).prepare(
            eventName = eventName,
            commandMode = CommandMode.ReadMode,
            parameters = parameters,
            emptyMap()
        )

        // An empty parameter map fails before the services key is read, with an invalid-parameter
        // error naming parameters.
        if (parameters.isEmpty()) {
            val error = ErrorFactory2.create(
                2101, ErrorCode.invalidParameter("parameters")
            )
            Logger.d(error.toString())
            failureCommand(
                "pims.vehicle.services",
                CommandMode.ReadMode,
                parameters = parameters,
                error = error,
                callback = callback
            )
            return command.toJsonString()
        }
        // Shared by all request callbacks. Completion is judged by its size, so each distinct name
        // must write its key exactly once.
        val result = hashMapOf<String, Any?>()
        // Example: services ["a", "b", "a"] becomes ["a", "b"], so success fires after two
        // entries.
        val list = try {
            // Type erasure means only that the value is a List is checked, not that its elements
            // are strings. A missing key gives missingParameter, and a null or non-list value
            // gives invalidParameter.
            require<List<String>>(parameters,"services")
            (parameters["services"] as List<String>).distinct()
        } catch (error: CommandException) {
            Logger.d(error.toString())
            failureCommand(
                "pims.vehicle.services",
                CommandMode.ReadMode,
                parameters = parameters,
                error = error,
                callback = callback
            )
            return command.toJsonString()
        }

        // With an empty list the callback gets an empty result.
        if (list.isNotEmpty()) {
            list.forEach { service ->
                val connectivityService = findService(service)
                if (connectivityService != null) {
                    connectivityService.request("pims.vehicle.services", emptyMap()) {
                        // The handler's result map is read by the lowercased name, but the status
                        // is stored under the name as given: service GPS reads result["gps"] and
                        // writes result["GPS"]. A missing entry stores null, which still counts
                        // toward completion.
                        val response = (it["result"] as? Map<*, *>)?.get(service.lowercase()) as Boolean?
                        result[service] = response?.asServiceStatus()
                        // Success fires once, when every service has an entry. Duplicate names
                        // are dropped when the list is read, so each name counts once.
                        if (result.size == list.size) {
                            successCommand("pims.vehicle.services", CommandMode.ReadMode, parameters, result, callback)
                        }
                    } ?: run {
                        // Used when request yields null: the service is recorded as NotLoaded and
                        // may complete the set.
                        result[service] = ServiceStatus.NotLoaded.value
                        if (result.size == list.size) {
                            successCommand("pims.vehicle.services", CommandMode.ReadMode, parameters, result, callback)
                        }
                    }
                } else {
                    // With no handler for this name, the service is recorded as NotLoaded right
                    // away.
                    result[service] = ServiceStatus.NotLoaded.value
                    if (result.size == list.size) {
                        successCommand("pims.vehicle.services", CommandMode.ReadMode, parameters, result, callback)
                    }
                }
            }
        } else {
            successCommand("pims.vehicle.services", CommandMode.ReadMode, parameters, result, callback)
        }

        return command.toJsonString()
    }

    private fun findService(service: String): BaseConnectivityHandler? {
        return null
    }

}
