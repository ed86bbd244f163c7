package app.command.error

/** Parameter errors: 2101 when a parameter is missing or blank, 2102 when it has the wrong type or value. */
object ParamErrors {
    fun missingParameter(name: String): CommandException =
        ErrorFactory2.create(2101, ErrorCode.missingParameterMessage(name))

    fun invalidParameter(name: String): CommandException =
        ErrorFactory2.create(2102, ErrorCode.invalidParameterMessage(name))

    fun missing(name: String): CommandException = missingParameter(name)
    fun invalid(name: String): CommandException = invalidParameter(name)
    fun invalidType(name: String): CommandException = invalidParameter(name)
    fun wrongType(name: String): CommandException = invalidParameter(name)
    fun invalidParameterType(name: String): CommandException = invalidParameter(name)
}
