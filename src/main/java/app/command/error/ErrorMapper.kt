package app.command.error

/** Turns a [CommandException] into the error map a command's response carries. */
object ErrorMapper {
    fun map(error: CommandException): Map<String, Any?> = mapOf("code" to error.code, "message" to error.message)

    /** Any throwable as a CommandException; one that is not keeps its message under code 2000. */
    fun unwrap(error: Throwable): CommandException =
        error as? CommandException ?: ErrorFactory2.create(2000, error.message ?: error.javaClass.simpleName)

    fun toFailure(error: CommandException): Map<String, Any?> = map(error)

    /** The error as the command reports it: a CommandException as it is, any other under code 2000. */
    fun withDefaults(error: Throwable): CommandException = unwrap(error)
    fun wrap(error: Throwable): CommandException = unwrap(error)
}

fun CommandException.toApiResult(): Map<String, Any?> = ErrorMapper.map(this)
