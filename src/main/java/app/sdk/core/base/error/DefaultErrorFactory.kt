package app.sdk.core.base.error

import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ParamErrors

/** The errors the plugins' commands report, under the command error codes the other commands use. */
object DefaultErrorFactory {
    /** The generic command error, 2000. */
    fun defaultError(): CommandException = app.command.error.DefaultErrorFactory.defaultError()

    fun unknownError(message: String = "Unknown error"): CommandException = ErrorFactory2.create(2000, message)

    /** The connected vehicle is not the one asked for, 2201. */
    fun vinMismatch(connectedVin: String, requestedVin: String): CommandException =
        ErrorFactory2.create(2201, "Connected vehicle $connectedVin is not $requestedVin")

    /** The plugin behind the command is not there, 2001. */
    fun componentUnavailable(): CommandException = ErrorFactory2.create(2001, "Facade not initialized")

    /** The plugin is there but not initialized yet, 2207. */
    fun notReady(): CommandException = ErrorFactory2.create(2207, "Component should be initialized")

    /** A value that an answer should carry is missing, 2203. */
    fun missingField(name: String): CommandException = ErrorFactory2.create(2203, "Missing field: $name")

    /** No signed-in user: the basic authentication has no access token, 2301. */
    fun missingAccessToken(): CommandException = ErrorFactory2.create(2301, "Need Basic Authentication")

    fun bluetoothPermissionDenied(): CommandException = ErrorFactory2.create(2340, "Nearby devices permission not granted")

    fun bluetoothDisabled(): CommandException = ErrorFactory2.create(2341, "Bluetooth need to be activated on the phone")

    fun invalidParameter(name: String): CommandException = ParamErrors.invalidParameter(name)
}
