/*
 * Thin facade that forwards every call to one SettingsPlugin built from the given context and
 * returns the plugin's string results unchanged.
 */
package app.sdk.services

import android.content.Context
import app.settings.plugin.SettingsPlugin

class ServiceRegistry(val context: Context) {
    val bridge = SettingsPlugin(context)

    /** The settings plugin the calls go to. */
    fun getSettingsPlugin(): SettingsPlugin = bridge

    fun invokeApi(api: String, params: Map<String, Any>?, callback: (Map<String, Any?>) -> Unit): String {
        return bridge.invokeApi(api, params, callback)
    }

    fun invokeDirect(api: String, parameters: Map<String, Any>, callback: (Map<String, Any?>) -> Unit): String {
        return bridge.invokeDirect(api, parameters, callback)
    }

    /**
     * The stored context is passed along because the plugin's connect takes it explicitly.
     */
    fun connect(parameters: Map<String, Any>, callback: (Map<String, Any?>?) -> Unit) {
        bridge.connect(context, parameters, callback)
    }

    /**
     * Keeps the accepted start-up parameters: the plugin is connected with them, which applies
     * their monitoring settings.
     */
    fun saveParameters(parameters: Map<String, Any>, callback: (Map<String, Any?>?) -> Unit) {
        connect(parameters, callback)
    }

    /** The log routes (pims.sdk.log, pims.sdk.logs): read commands of the plugin. */
    fun invokeLogs(api: String, parameters: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit): String {
        return bridge.invokeApi(api, parameters.withoutNulls(), callback)
    }

    fun invokeLog(api: String, parameters: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit): String {
        return bridge.invokeApi(api, parameters.withoutNulls(), callback)
    }

    /** The entries that hold a value: the plugin takes no null parameter. */
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    fun release() {
        bridge.release()
    }
}
