package app.command.error

/** The error of the car or device behind a command error: its own [code] and [message]. */
data class ErrorDetails(val code: Int, val message: String?)

/** A command error that names the underlying car or device error after its own message. */
fun ErrorFactory2.create(code: Int, message: String, details: ErrorDetails): CommandException =
    create(code, "$message (${details.code}: ${details.message.orEmpty()})")
