package app.launch

import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2

/** The errors of the settings plugin's commands. */
object AppErrors {
    /** The command runs for no settings plugin (2001, as the facade errors). */
    fun missingPlugin(): CommandException = ErrorFactory2.create(2001, "Facade not initialized")

    /** The action is one the command does not handle (2102). */
    fun unknownAction(): CommandException = ErrorFactory2.create(2102, ErrorCode.invalidValue("action"))
}
