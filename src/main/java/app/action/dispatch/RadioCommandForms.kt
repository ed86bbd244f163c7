package app.action.dispatch

import app.command.error.CommandException
import app.command.error.DefaultErrorFactory
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.common.logging.Logger

/*
 * The error and logging forms the radio and media commands call, handing on to the command
 * errors the tree holds: a CommandException is reported as its code and message map.
 */

/** Any throwable as the CommandException a command reports. */
fun ErrorMapper.normalize(error: Throwable): CommandException = unwrap(error)
fun ErrorMapper.resolve(error: Throwable): CommandException = unwrap(error)
fun ErrorMapper.toCommandException(error: Throwable): CommandException = unwrap(error)

/** The error map a command's response carries. */
fun ErrorMapper.toError(error: CommandException): Map<String, Any?> = map(error)
fun ErrorMapper.toResponse(error: CommandException): Map<String, Any?> = map(error)
fun ErrorMapper.toPayload(error: CommandException): Map<String, Any?> = map(error)
fun ErrorMapper.toMap(error: CommandException): Map<String, Any?> = map(error)

/** An error map cut to the code and message a response carries. */
fun ErrorMapper.resolve(error: Map<String, Any?>): Map<String, Any?> =
    error.filterKeys { it == "code" || it == "message" }

/** A value outside the range the parameter [name] accepts: 2102, like any other invalid value. */
fun DefaultErrorFactory.outOfRange(name: String): CommandException =
    ErrorFactory2.create(2102, ErrorCode.invalidValue(name))

fun DefaultErrorFactory.create(code: Int, message: String): CommandException = ErrorFactory2.create(code, message)

/** The parameter errors under DefaultErrorFactory.Errors. */
object RangeErrors {
    fun wrongRange(name: String): CommandException = DefaultErrorFactory.outOfRange(name)
}

val DefaultErrorFactory.Errors: RangeErrors get() = RangeErrors

val ErrorFactory2.factory: ErrorFactory2 get() = this

fun ErrorFactory2.missingField(name: String): CommandException = ParamErrors.missing(name)
fun ErrorFactory2.wrongType(name: String): CommandException = ParamErrors.wrongType(name)

fun Logger.LogSink.trace(message: String) = Logger.trace(message)
