package app.command.error

/** Messages of the parameter errors, naming the parameter. */
object ErrorCode {
    fun missingParameterMessage(name: String): String = "Missing parameter: $name"
    fun invalidParameterMessage(name: String): String = "Invalid parameter: $name"
    fun invalidParameter(name: String): String = invalidParameterMessage(name)
    fun invalidValue(name: String): String = "Invalid value for parameter: $name"
    fun of(name: String): String = invalidValue(name)
    /** An error message given as it is. */
    fun fromMessage(message: String): String = message
}
