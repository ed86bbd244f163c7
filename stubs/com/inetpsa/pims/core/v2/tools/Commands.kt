// Stand-in for the vendor PIMS core SDK (not served by any registry): answers a command at once, with a result or an error, in the app's command response form.
package com.inetpsa.pims.core.v2.tools

import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorMapper
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode

/** Answers [api] with [error]: the callback gets the FAILED response; the response is returned as JSON. */
fun failureCommand(
    api: String,
    mode: CommandMode,
    parameters: Map<String, Any>?,
    error: CommandException,
    callback: (Map<String, Any>) -> Unit
): String {
    val command = BaseCommand(AnalyticsEventName(api), mode, parameters)
    command.setFailure(ErrorMapper.map(error))
    callback(command.response ?: emptyMap())
    return command.toJsonString()
}

/** Answers [api] with [result]: the callback gets the SUCCEEDED response; the response is returned as JSON. */
fun successCommand(
    api: String,
    mode: CommandMode,
    parameters: Map<String, Any>?,
    result: Map<String, Any?>,
    callback: (Map<String, Any>) -> Unit
): String {
    val command = BaseCommand(AnalyticsEventName(api), mode, parameters)
    command.setSuccess(result)
    callback(command.response ?: emptyMap())
    return command.toJsonString()
}
