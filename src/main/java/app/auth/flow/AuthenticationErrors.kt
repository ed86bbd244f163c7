package app.auth.flow

import app.command.error.CommandException

/** The command error code of a failed sign-in call; null for an error that is no command error. */
internal val Exception.code: Int? get() = (this as? CommandException)?.code
