package app.command.error

/** A command's error: a numeric [code] (2001 facade missing, 2101 missing parameter, 2102 invalid value...) and a message. */
class CommandException(val code: Int, override val message: String) : Exception(message) {
    override fun toString(): String = "CommandException(code=$code, message=$message)"
}
