package app.util2

import app.command.error.CommandException
import app.command.error.ErrorMapper

/** The error as the command error it reports (ErrorMapper.unwrap: a CommandException stays itself). */
fun CommandException.map(): CommandException = ErrorMapper.unwrap(this) as CommandException
