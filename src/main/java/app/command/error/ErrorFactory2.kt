package app.command.error

/** Builds the [CommandException]s the commands throw. */
object ErrorFactory2 {
    fun create(code: Int, message: String): CommandException = CommandException(code, message)
}
