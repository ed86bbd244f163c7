package app.pims

import app.command.error.CommandException
import app.command.error.ErrorFactory2

/** The command errors of the app launch helpers. */
object ApiResult {
    /** No activity could be started for the package or link: the generic command error, 2000. */
    fun failure(): CommandException = ErrorFactory2.create(2000, "No activity found to launch")
}
