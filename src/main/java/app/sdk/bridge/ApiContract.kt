package app.sdk.bridge

import app.command.error.CommandException
import com.inetpsa.pims.core.v2.tools.Type

/**
 * What the PIMS core asks of a plugin's API bridge: it checks the start-up parameters, builds the
 * start-up answer, routes each call (answered by the plugin itself or [dispatch]'s handled route)
 * and shapes the answer it hands back to the app.
 */
interface ApiContract {

    fun prepareParameters(parameters: Map<String, Any?>?): Map<String, Any>

    fun buildResult(error: CommandException?, parameters: Map<String, Any?>?): Map<String, Any?>

    fun dispatch(
        type: Type,
        api: String,
        parameters: Map<String, Any?>?,
        intercepted: (Map<String, Any?>) -> Unit,
        handled: (Map<String, Any?>) -> String
    ): String

    fun mapResult(type: Type, api: String, result: Map<String, Any?>): Map<String, Any?>
}
