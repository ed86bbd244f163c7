package app.command.error

import app.common.logging.Logger

/** Logs that [command] starts, under its class name. */
fun ErrorMapper.logStart(command: Any) = Logger.debug("${command.javaClass.simpleName} started")

/** Logs [error] and hands it on, so a command can report the error it logs. */
fun ErrorMapper.logError(error: CommandException): CommandException = error.also { Logger.error(it.toString()) }

/** Logs a message about a failure. */
fun ErrorMapper.logError(message: String) = Logger.error(message)

/** The error map of [error], as [map] gives it. */
fun ErrorMapper.toErrorMap(error: CommandException): Map<String, Any?> = map(error)

/** Logs [result] and hands it on, so a command can report the result it logs. */
fun <T> ErrorMapper.logResult(result: T): T = result.also { Logger.info("result: $it") }

/** Logs [value] under [label]. */
fun ErrorMapper.logValue(value: Any?, label: String) = Logger.debug("$label: $value")

fun ErrorMapper.debug(message: String) = Logger.debug(message)

fun ErrorMapper.logException(error: Throwable, message: String) = Logger.exception(error, message)

/** The form with named error fields; [errorDetails], when given, is told after the message. */
fun ErrorFactory2.create(errorCode: Int, errorMessage: String, errorDetails: ErrorDetails? = null): CommandException =
    if (errorDetails == null) create(errorCode, errorMessage) else create(errorCode, errorMessage, errorDetails)

fun ErrorFactory2.buildError(code: Int, message: String): CommandException = create(code, message)

/** The message of an invalid parameter value. */
fun ErrorCode.describe(name: String): String = invalidValue(name)

/** The message of a value that did not arrive. */
fun ErrorCode.missingValueMessage(name: String): String = "Missing value: $name"

/** The underlying error in the named form of an authorization server's error: its id and description. */
fun ErrorDetails(errorId: Int, errorDescription: String): ErrorDetails = ErrorDetails(code = errorId, message = errorDescription)
