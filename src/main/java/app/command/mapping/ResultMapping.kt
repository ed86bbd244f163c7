package app.command.mapping

import app.command.error.CommandException
import app.command.error.ErrorMapper

/** The error map a command's failure carries. */
fun toResult(error: CommandException): Map<String, Any?> = ErrorMapper.map(error)
