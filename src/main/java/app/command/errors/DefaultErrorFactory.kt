package app.command.errors

import app.command.error.CommandException

/** The generic command error (app.command.error.DefaultErrorFactory's), reached through an instance. */
class DefaultErrorFactory {
    fun createError(): CommandException = app.command.error.DefaultErrorFactory.defaultError()

    companion object {
        val instance: DefaultErrorFactory = DefaultErrorFactory()
    }
}
