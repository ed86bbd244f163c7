package app.sdk.services

import app.command.connectivity.BaseConnectivityHandler
import app.command.model.CommandMode
import com.inetpsa.pims.core.v2.tools.ErrorFactory

/**
 * A plugin's command for [api] run in each mode, as the router sends it: the callback gets the
 * response, the command's id is returned. An api that the plugin has no command for throws the
 * not-supported error.
 */
internal fun BaseConnectivityHandler.read(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String =
    requestIn(CommandMode.ReadMode, api, parameters, callback)

internal fun BaseConnectivityHandler.write(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String =
    requestIn(CommandMode.WriteMode, api, parameters, callback)

internal fun BaseConnectivityHandler.query(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String =
    requestIn(CommandMode.QueryMode, api, parameters, callback)

internal fun BaseConnectivityHandler.execute(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>?) -> Unit): String =
    requestIn(CommandMode.ExecuteMode, api, parameters, callback)

private fun BaseConnectivityHandler.requestIn(
    mode: CommandMode,
    api: String,
    parameters: Map<String, Any>,
    callback: (Map<String, Any>?) -> Unit
): String =
    request(api, parameters, mode) { response -> callback(response.filterValues { it != null }.mapValues { it.value!! }) }
        ?: throw ErrorFactory.apiNotSupportedError(api)
