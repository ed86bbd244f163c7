package app.command.model

/** A parameter value a command accepts, matched against the request by [value]. */
interface CommandParam {
    val value: String
}
