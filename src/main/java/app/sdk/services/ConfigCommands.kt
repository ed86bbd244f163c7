/*
 * Handles SDK configuration commands: echoing a configuration back, and applying a new one by
 * logging in and then applying monitoring settings. Each public command builds a BaseCommand,
 * reports the outcome through the caller's callback and returns the command as JSON.
 * setConfiguration calls authenticate first, and calls applyMonitoring only when authenticate has
 * set the shared basicAuthDone flag after a successful login. Every failure path goes through
 * reportFailure, which marks the command FAILED and passes its response on.
 */
package app.sdk.services

import app.command.connectivity.BaseConnectivityHandler
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.common.logging.Logger
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.sync.AuthManager
import com.inetpsa.mmx.foundation.tools.CommandStatus
import com.inetpsa.pims.core.v2.tools.ErrorFactory

// Throws when the key is absent or blank, or when its value is not of type T
private inline fun <reified T> require(map: Map<String, Any?>?, key: String) {
    if (map == null || map.isEmpty() || !map.containsKey(key)) {
        throw ParamErrors.missingParameter(key)
    }
    // A key that is present with a null value fails here as invalid. Because of type erasure, a
    // generic T such as Map<String, Any?> is checked only as a Map.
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

internal class ConfigCommands(
    private val context: ServiceRegistry? = null,
    private val services: List<BaseConnectivityHandler>? = null
){
    /**
     * Set true only when login returns without throwing; setConfiguration clears it before each
     * authenticate call, so an earlier success cannot let monitoring run after a failed login.
     */
    private var basicAuthDone: Boolean = false

    fun getServices(): List<BaseConnectivityHandler>? {
        return services
    }
    /**
     * Nothing is validated: the given map becomes the data as it is, and the status is always
     * SUCCEEDED.
     */
    fun getConfiguration(map: Map<String, Any?>?, intercepted: (Map<String, Any>) -> Unit): String {

        val eventName = AnalyticsEventName("pims.sdk.configuration")
        val command = BaseCommand(
            eventName = eventName,
            commandMode = CommandMode.ReadMode,
            params = map
        ).prepare(
            eventName = eventName,
            commandMode = CommandMode.ReadMode,
            parameters = map,
            emptyMap()
        )

        command.setData(map)
        command.status = CommandStatus.SUCCEEDED
        intercepted(command.response ?: mapOf())

        return command.toJsonString()

    }

    fun setConfiguration(
        configuration: Map<String, Any?>?,
        params: Map<String, Any?>?,
        intercepted: (Map<String, Any?>) -> Unit
    ): String {

        val eventName = AnalyticsEventName("pims.sdk.configuration")
        val command = BaseCommand(
            eventName = eventName,
            commandMode = CommandMode.WriteMode,
            params = params
        ).prepare(
            eventName,
            CommandMode.WriteMode,
            params,
            emptyMap()
        )

        // Credentials and monitoring settings are read from params; configuration is only checked
        // for a profile map holding a non-blank brand string. Example: profile {"brand": " "}
        // fails as a missing brand, and a profile that is not a map fails as an invalid parameter.
        try {
            require<Map<String,Any?>>(configuration,"profile")
            val map = configuration!!["profile"] as Map<String, Any?>
            require<String>(map,"brand")
            val brand = map["brand"] as String
            basicAuthDone = false
            authenticate(params, command,intercepted)
            // A failed authenticate has already reported through the callback, so skipping
            // monitoring leaves a single failure report.
            if (basicAuthDone)
            {
                applyMonitoring(params, command,intercepted)
            }

        } catch (error: CommandException) {
            // Also catches the missing-monitoring error from extractMonitoring, which runs outside
            // applyMonitoring's own try.
            reportFailure(command, ErrorMapper.map(error), intercepted)
        }
        return command.toJsonString()
    }

    /**
     * Hands the plugin a map holding only the monitoring entry; on success it clears the data and
     * the error before the callback runs. An absent context or settings plugin is reported as a
     * component not loaded.
     */
    fun applyMonitoring(
        configuration: Map<String, Any?>?,
        command: BaseCommand,
        callback: (Map<String, Any?>) -> Unit
    ) {
        val monitoringConfig = extractMonitoring(configuration)
        val pimsSettings = context?.getSettingsPlugin()
        if (pimsSettings != null) {
            try {
                pimsSettings.applyConfig(monitoringConfig)
                command.status = CommandStatus.SUCCEEDED
                command.setData(emptyMap())
                command.setError(null)
                callback(command.response ?: mapOf())
            } catch (error: CommandException) {
                reportFailure(command, ErrorMapper.map(error), callback)
            }
        } else {
            reportFailure(
                command, ErrorMapper.map(ErrorFactory.componentNotLoadedError("PIMSSettings")), callback
            )
        }
    }

    /**
     * The first handler of type basic must also be an AuthManager to log in with the map from
     * extractCredential; any failure is reported and leaves basicAuthDone unchanged.
     */
    fun authenticate(
        configuration: Map<String, Any?>?,
        command: BaseCommand,
        callback: (Map<String, Any?>) -> Unit
    ) {
        val authentication = extractCredential(configuration)
        if (authentication["error"] == null) {
            try {
                // A null services list leads to the componentNotLoaded branch, and so does a list
                // with no handler of type "basic".
                val basicService = services?.firstOrNull { it.type == "basic" }
                if (basicService is AuthManager) {
                    basicService.login(authentication)
                    basicAuthDone = true
                } else {
                    reportFailure(
                        command, ErrorMapper.map(ErrorFactory.componentNotLoadedError("PIMSBasicAuthentication")),callback
                    )
                }
            } catch (error: CommandException) {
                reportFailure(command, ErrorMapper.map(error), callback)
            }
        } else {
            // extractCredential stores a CommandException here, so the map cast gives null and the
            // exception goes through ErrorMapper.
            val error = authentication["error"]
            reportFailure(
                command, error as? Map<String, Any> ?: ErrorMapper.map(error as CommandException), callback
            )
        }
    }

    private fun extractMonitoring(configuration: Map<String, Any?>?): Map<String, Any?> {
        val config = mutableMapOf<String, Any?>()
        // A null configuration or a missing "monitoring" key is reported as a missing parameter.
        config["monitoring"] = configuration?.get("monitoring")
            ?: throw ParamErrors.missingParameter("monitoring")
        return config
    }

    /**
     * Returns {"error": exception} instead of throwing a CommandException, so authenticate tells
     * the two outcomes apart by that key. Example: four non-blank credential strings plus non-null
     * environment, mode and profile give {credential, environment, mode, profile}; a blank
     * clientSecret gives the error map, and the later checks never run.
     */
    fun extractCredential(configuration: Map<String, Any?>?): Map<String, Any?> {
        val authentication = mutableMapOf<String, Any?>()
        try {
            require<Map<String, Any?>>(configuration,"credential")
            val credential = configuration!!["credential"] as Map<String, Any?>
            require<String>(credential,"clientId")
            val clientId = credential["clientId"] as String
            require<String>(credential,"clientSecret")
            val clientSecret = credential["clientSecret"] as String
            require<String>(credential,"loginRedirectURI")
            val loginRedirectURI = credential["loginRedirectURI"] as String
            require<String>(credential,"webviewsRedirectURI")
            val webviewsRedirectURI = credential["webviewsRedirectURI"] as String
            authentication["credential"] = mapOf(
                "clientId" to clientId,
                "clientSecret" to clientSecret,
                "loginRedirectURI" to loginRedirectURI,
                "webviewsRedirectURI" to webviewsRedirectURI
            )
            // environment, mode and profile must be non-null, or they are reported as missing.
            authentication["environment"] = configuration["environment"]
                ?: throw ParamErrors.missingParameter("environment")
            authentication["mode"] = configuration["mode"]
                ?: throw ParamErrors.missingParameter("mode")
            authentication["profile"] = configuration["profile"]
                ?: throw ParamErrors.missingParameter("profile")
            return authentication
        } catch (e: CommandException) {
            return mapOf("error" to e)
        }
    }

    /**
     * Logs the mapped error, marks the command FAILED with it, and passes the response, or an
     * empty map when it is null, to the callback.
     */
    private fun reportFailure(
        command: BaseCommand,
        error: Map<String, Any?>,
        callback: (Map<String, Any?>) -> Unit
    ) {
        Logger.d(error.toString())
        command.status = CommandStatus.FAILED
        command.setError(error)
        callback(command.response ?: mapOf())
    }
}
