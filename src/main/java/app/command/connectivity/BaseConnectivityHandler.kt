package app.command.connectivity

import android.content.Context
import app.command.coroutine.BaseCommand
import app.command.coroutine.analytics.AnalyticsModule
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import cea.internal.foundation.common.network.NetworkConnectivity
import com.inetpsa.pims.tokenmanager.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base class of the plugins (settings, O2X, authentication, certificates): a plugin registers its
 * commands under an API name and a command mode, answers connect/initialize with the APIs it
 * supports, and hands each request to the command registered for its API.
 */
abstract class BaseConnectivityHandler(open val context: Context) {

    open var pluginName: String? = null
    open var pluginTitle: String? = null
    open var name: String? = null
    open var moduleName: String? = null
    open var version: String? = null

    /** Kind of service the plugin provides (e.g. "basic" for basic authentication). */
    open val type: String? = null

    /** The plugin itself is its connectivity source for the repositories built on it. */
    val connectivity: BaseConnectivityHandler get() = this

    /** Parameters of the last connect, initialize or update. */
    var parameters: Map<String, Any> = emptyMap()
        private set

    private val registry = CommandRegistry()
    private val analytics = AnalyticsModule()
    private val data by lazy { DataManager(context, moduleName ?: pluginName ?: name ?: javaClass.simpleName) }
    private var scope = newScope()
    private val network by lazy { NetworkConnectivity(context) }

    /** Commands by API name and mode; the first registered for an API answers a mode it lacks. */
    class CommandRegistry {
        private val entries = mutableListOf<Triple<String, CommandMode, BaseCommand>>()

        fun register(command: BaseCommand, api: AnalyticsEventName, mode: CommandMode) {
            entries.removeAll { it.first == api.name && it.second == mode }
            entries.add(Triple(api.name, mode, command))
        }

        fun find(api: String, mode: CommandMode?): BaseCommand? =
            entries.firstOrNull { it.first == api && it.second == mode }?.third
                ?: entries.firstOrNull { it.first == api }?.third

        /** The registered APIs as the router looks them up: "<mode key>:<api>". */
        fun apis(): List<String> = entries.map { "${it.second.key()}:${it.first}" }.distinct()
    }

    fun commands(): CommandRegistry = registry
    fun commandRegistry(): CommandRegistry = registry

    /** The event subscriptions of the plugin's commands. */
    fun analytics(): AnalyticsModule = analytics

    /** The plugin's own storage. */
    fun dataManager(): DataManager = data
    fun storage(): DataManager = data

    /** Connects the plugin: it is initialized and the callback gets the APIs it supports. */
    open fun connect(context: Context, parameters: Map<String, Any>, callback: (response: Map<String, Any>) -> Unit) {
        initialize(context, parameters, callback)
    }

    open fun initialize(context: Context, parameters: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        this.parameters = parameters
        if (!scope.isActive) scope = newScope()
        completion(
            mapOf(
                "name" to (name ?: pluginName ?: moduleName ?: javaClass.simpleName),
                "version" to (version ?: ""),
                "apis" to registry.apis()
            )
        )
    }

    /** Sets the plugin up: the same as [initialize]. */
    fun setup(context: Context, parameters: Map<String, Any>, completion: (Map<String, Any>) -> Unit) =
        initialize(context, parameters, completion)

    open fun update(parameters: Map<String, Any>) {
        this.parameters = parameters
    }

    /** Stops the commands still running; a later connect starts over. */
    open fun release() {
        scope.cancel()
    }

    /** Action type that picks this handler when several answer the same API; none by default. */
    open fun getActionType(): String? = null

    /**
     * Runs the command registered for [api] with [parameters] and hands its response to
     * [callback]. Returns the command's id, or null when no command answers [api].
     */
    fun request(
        api: String,
        parameters: Map<String, Any>,
        mode: CommandMode = CommandMode.ReadMode,
        callback: (Map<String, Any?>) -> Unit
    ): String? {
        val command = registry.find(api, mode) ?: return null
        val eventName = AnalyticsEventName(api)
        command.prepare(eventName, mode, parameters, emptyMap())
        command.attach(this)
        scope.launch {
            command.execute { callback(command.response ?: emptyMap()) }
        }
        return command.commandId()
    }

    fun simpleClassName(): String = javaClass.simpleName

    /** The phone's network as the car SDK's network layer sees it: its status, and listeners told each new state. */
    fun getConnectivityManager(): NetworkConnectivity = network
    fun getListenerManager(): NetworkConnectivity = network

    /** The PIMS token manager the plugins share. */
    fun tokenManager(): TokenManager = TokenManager.instance

    private fun newScope() = CoroutineScope(Dispatchers.Main + SupervisorJob())

}
