package app.sdk.services

import android.content.Context
import app.command.connectivity.BaseConnectivityHandler
import app.command.error.CommandException

/** Routes the SDK's calls to the plugins that a configuration loads. */
interface ApiRouter {
    /** Loads the plugins; the error of the first that fails to load, null when all loaded. */
    suspend fun findComponent(context: Context, parameters: Map<String, Any>): CommandException?

    /** Releases the loaded plugins, so loading can run again. */
    fun reset()

    fun sendRequest(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String
    fun sendDirect(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String
    fun sendQuery(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String
    fun sendCommand(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String
}

/** Builds the plugin a configuration names. */
interface ComponentFactory {
    /** A new plugin for [name]; null when no plugin has that name. */
    fun createComponent(name: String): BaseConnectivityHandler?
}
