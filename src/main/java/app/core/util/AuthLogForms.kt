package app.core.util

import app.command.error.CommandException
import app.command.error.ErrorMapper
import app.common.logging.Logger

fun logInfo(message: String) = Logger.info(message)

/** Logs the receiver and hands it on, so a step's result can be logged in a chain. */
fun <T> T.logValue(): T = also { Logger.debug("value: $it") }

/** Any error of a step as the command error the login reports, logged. */
fun mapError(error: Throwable): CommandException = ErrorMapper.unwrap(error).also { Logger.error(it.toString()) }
