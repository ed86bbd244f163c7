package app.command.error

/** The command errors that have no more specific cause. */
object DefaultErrorFactory {
    /** The generic command error, 2000. */
    fun defaultError(): CommandException = ErrorFactory2.create(2000, "Unknown error")
}
